/*
 * Builds a scrollable menu screen entirely in code. AddItems fills menuItems with header and item
 * models in display order, and DrawItems then inflates a header or item row for each model and
 * wires its tap. Taps on the rate, share and contact targets launch outside apps through intents;
 * every other item asks the hosting ActivityMain to show a fragment for its target id and title.
 * openStorePage tries to open the store app directly and falls back to the web store page.
 * AddItems must run before DrawItems, because DrawItems iterates the list that AddItems builds.
 */
package app.dalvefen.free.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.model.MenuItemModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyBazarcheh extends FragmentBase
{
    /**
     * Rebuilt on every onCreateView; the order of this list is the order of the rows on screen.
     */
    private List<MenuItemModel> menuItems;
    /**
     * Cached in onCreateView and read later by DrawItems and by the click lambdas, which therefore
     * keep using the activity that was attached when the view was built.
     */
    private ActivityMain activity;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // The host must be an ActivityMain; when the fragment is detached the context is null and
        // no view is returned.
        context = getContext();
        activity = (ActivityMain) context;
        if (context == null) {
            return null;
        }

        ScrollView scrollView  = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Rows line up against the right edge of the column.
        linearLayout.setGravity(Gravity.RIGHT);
        // The column is a direct child of a ScrollView, which is a FrameLayout subclass, so
        // FrameLayout params are used here.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(linearLayout);

        AddItems();
        DrawItems(linearLayout);

        return scrollView;
    }

    /**
     * Two header entries each open a group of items: four models in the first group and four in
     * the second. Header models carry only text, type and a badge colour; item models also carry a
     * target view id, which decides the tap action, and an icon drawable.
     */
    private void AddItems() {
        menuItems = new ArrayList<>();

        menuItems.add(new MenuItemModel("برنامه ها",
                MenuItemModel.ItemType.header ,
                MenuItemModel.BadgeColor.none));
        menuItems.add(new MenuItemModel("لیست دانلود",
                MenuItemModel.ItemType.item ,
                R.id.downloading ,
                R.drawable.icc_download_24dp ,
                MenuItemModel.BadgeColor.green));
        menuItems.add(new MenuItemModel("نصب شده ها",
                MenuItemModel.ItemType.item ,
                R.id.my_application ,
                R.drawable.icc_install_24dp ,
                MenuItemModel.BadgeColor.grey));
        menuItems.add(new MenuItemModel("بروز رسانی ها",
                MenuItemModel.ItemType.item ,
                R.id.updates ,
                R.drawable.icc_update_24dp ,
                MenuItemModel.BadgeColor.red));
        menuItems.add(new MenuItemModel("بازارچه",
                MenuItemModel.ItemType.header ,
                MenuItemModel.BadgeColor.none));

        menuItems.add(new MenuItemModel("به اشتراک گذاشتن",
                MenuItemModel.ItemType.item ,
                R.id.action_share ,
                R.drawable.ic_share_24dp ,
                MenuItemModel.BadgeColor.none));
        menuItems.add(new MenuItemModel("به بازارچه امتیاز دهید",
                MenuItemModel.ItemType.item ,
                R.id.action_rate ,
                R.drawable.ic_rate_24dp ,
                MenuItemModel.BadgeColor.none));
        menuItems.add(new MenuItemModel("تماس با ما",
                MenuItemModel.ItemType.item ,
                R.id.contact_us ,
                R.drawable.ic_email_white_24dp ,
                MenuItemModel.BadgeColor.none));
        menuItems.add(new MenuItemModel("privacy policy | حریم خصوصی",
                MenuItemModel.ItemType.item ,
                R.id.privacy_policy ,
                R.drawable.icc_privacy_24dp ,
                MenuItemModel.BadgeColor.none));
    }

    /**
     * Does nothing when no activity is cached. Each row is inflated with the column as parent but
     * not attached, so the column's layout params apply, and it is then added explicitly.
     */
    private void DrawItems(LinearLayout linearLayout) {
        if (activity != null) {
            for(MenuItemModel item : menuItems) {
                switch(item.getItemType()) {
                    case header:
                        View header = activity.getLayoutInflater().inflate(R.layout.menu_header , linearLayout , false);
                        ((TextView)header.findViewById(R.id.itemTitle)).setText(item.getText());

                        // The header badge is made visible only when the model has a badge. Every
                        // header here uses BadgeColor.none, so the badge keeps the visibility set
                        // in the layout.
                        if(item.hasBadge()) {
                            TextView badge = header.findViewById(R.id.badge);
                            badge.setVisibility(View.VISIBLE);

                            badge.setBackgroundResource(item.badgeResource());
                        }

                        // Only header rows keep a reference to their view on the model; item rows
                        // do not.
                        item.setView(header);
                        linearLayout.addView(header);
                    break;

                    case item:
                        View itemView = activity.getLayoutInflater().inflate(R.layout.menu_item , linearLayout , false);
                        ((TextView)itemView.findViewById(R.id.itemTitle)).setText(item.getText());

                        AppCompatImageView itemIcon = itemView.findViewById(R.id.itemIcon);
                        itemIcon.setImageDrawable(context.getDrawable(item.getIconId()));

                        // The target id picks the tap action. The three ids below get their own
                        // handler, and any other id, such as downloading, my_application, updates
                        // or privacy_policy, falls through to default.
                        switch (item.getTarget()) {
                            case R.id.action_rate:
                                itemView.setOnClickListener((v)-> {
                                    openStorePage(activity, activity.getPackageName());
                                });
                            break;

                            case R.id.action_share:
                                itemView.setOnClickListener((v)-> {
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    // The shared text ends with the web store URL for this app's
                                    // own package name.
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "بازارچه محلی برای دریافت بهترین و جدیدترین بازیها و برنامه های اندروید.\n" +
                                            "همین حالا نصب کن:\n\n" +
                                            "دانلود : \n\n" + "https://play.google.com/store/apps/details?id=" +  activity.getPackageName());
                                    shareIntent.setType("text/plain");
                                    // A null chooser title lets the system use its default title.
                                    startActivity(Intent.createChooser(shareIntent, null));
                                });
                            break;

                            case R.id.contact_us:
                                itemView.setOnClickListener((v)-> {
                                    String[] Email = { "support@mail.example" };
                                    // ACTION_SENDTO with a mailto URI limits the choice to apps
                                    // that handle email; the same address is also passed in
                                    // EXTRA_EMAIL.
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    intent.setData(Uri.parse("mailto:support@mail.example"));
                                    intent.putExtra(Intent.EXTRA_EMAIL , Email);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No mail app on the device: the tap does nothing.
                                    }
                                });
                            break;

                            default:
                                itemView.setOnClickListener((v)-> {
                                    // The item's own title is passed along with its target id.
                                    activity.displayFragment(item.getTarget() , item.getText() , 0);
                                });
                        }

                        // Every item icon is tinted grey_2, whatever colour its drawable has.
                        ImageViewCompat.setImageTintList(itemIcon, ColorStateList.valueOf(context.getResources().getColor(R.color.grey_2)));

                        // Unlike the header branch, only the badge background is set here; its
                        // visibility is left as the layout defines it.
                        if(item.hasBadge()) {
                            TextView badge = itemView.findViewById(R.id.badge);
                            badge.setBackgroundResource(item.badgeResource());
                        }

                        linearLayout.addView(itemView);
                    break;
                }
            }
        }

    }

    private static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        PackageManager manager = context.getPackageManager();
        boolean found = false;

        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                // get component name and set package name and class name in the component
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName,activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);

                context.startActivity(intent);
                found = true;
                break;
            }
        }

        // Reached when no handler from that package was found, including when the query returns an
        // empty list; the https store page is then opened with a plain VIEW intent.
        if (!found) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
