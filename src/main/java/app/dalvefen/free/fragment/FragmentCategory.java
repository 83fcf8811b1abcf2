/*
 * Builds a tabbed pager of category lists from App.movieCategories and App.tvCategories. The first
 * tab always holds every movie category. Each following tab belongs to one top-level TV category
 * and lists only its direct children. Tab titles are Persian or English depending on App.lo. Each
 * tab gets a custom TextView in Application.typeface once TabLayout has created the tabs.
 */
package app.dalvefen.free.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.utils.App;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategory extends FragmentBase {

	private RelativeLayout parent;
	private Context context;
	private Adapter adapter;


	public FragmentCategory() {
		super();
		setType(Type.Category);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parent = (RelativeLayout) inflater.inflate(R.layout.fragment_category, container, false);
		// A null context means the fragment is not attached; the pager is then skipped and the
		// bare layout is returned.
		context = getContext();
		if (context != null) {
			setupViewPager();
		}
		return parent;
	}


	private void setupViewPager() {
		RtlViewPager mViewPager = parent.findViewById(R.id.viewPager);

		// Uses the child fragment manager because the pages are nested inside this fragment.
		adapter = new Adapter(getChildFragmentManager(), context);

		adapter.addFragment(SubCategoryFragment.newInstance(App.movieCategories, true), App.lo ? "فیلم و سریال" : "Movies and series");


		// Walks the list in order and makes one tab per entry with parent id 0. For example, [A id
		// 1 parent 0, B id 2 parent 1, C id 3 parent 0] gives tabs A with [B] and C with an empty
		// list. Grandchildren are not included anywhere.
		for (int i = 0; i < App.tvCategories.size(); i++) {

			if (App.tvCategories.get(i).getParentId() == 0) {

				ArrayList<CategoryModel> cats = new ArrayList<>();

				for (CategoryModel item : App.tvCategories) {
					if (item.getParentId() == App.tvCategories.get(i).getId()) {
						cats.add(item);
					}
				}

				String title;
				if (App.lo) {
					title = App.tvCategories.get(i).getNameFa();
				} else {
					title = App.tvCategories.get(i).getNameEn();
				}

				// false is passed here, while the movie tab passes true.
				adapter.addFragment(SubCategoryFragment.newInstance(cats, false), title);
			}
		}

		// All pages are added before setAdapter, so the adapter count never changes afterward and
		// no notifyDataSetChanged call is needed.
		mViewPager.setAdapter(adapter);
		TabLayout tabLayout = parent.findViewById(R.id.tabs);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// setupWithViewPager rebuilds the tabs from the adapter, so custom views must be set after
		// it, as the loop below does.
		tabLayout.setupWithViewPager(mViewPager);


		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				// The inflated root of custom_tab must be a TextView, or this cast throws.
				TextView tabTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
				tabTextView.setTypeface(Application.typeface);

				tabTextView.setText(adapter.getPageTitle(i));

				tab.setCustomView(tabTextView);
			}
		}


	}


	/**
	 * Keeps fragments and titles in two parallel lists kept in step by addFragment, so index i of
	 * each belongs to the same page.
	 */
	static class Adapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();
		private Context context;

		Adapter(FragmentManager manager, Context context) {
			super(manager);
			this.context = context;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}


		void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Throws IndexOutOfBoundsException for a position past the last added page.
			return mFragmentTitleList.get(position);
		}
	}


}
