/*
 * Formats numbers as Persian digit strings, optionally grouped in threes with commas and followed
 * by a currency word, and maps ordinal positions 1 to 39 to Persian or English words depending on
 * the App.lo flag. It also manages an indeterminate ProgressBar child identified by R.id.loading:
 * addLoading and addRedLoading insert it only when it is absent, and removeLoading takes it out. A
 * child identified by R.id.retryParent is removed under the same direct-child check. Other helpers
 * convert between dp and px with the system density, phrase elapsed seconds as relative Persian
 * text, and look categories up in the shared App.movieCategories list. keyMaker builds a key by
 * hashing the signing certificate of a package through KeyHelper and picking hex characters from
 * the result at positions held in App.kss and App.rts.
 */
package app.dalvefen.free.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.dalvefen.free.R;

import java.security.MessageDigest;

/**
 * Suppresses deprecation warnings for the whole class; the signature lookup in KeyHelper relies on
 * PackageManager.GET_SIGNATURES and PackageInfo.signatures, which are deprecated on newer Android
 * releases.
 */
@SuppressWarnings("deprecation")

public class Helper {
    private static final String AUTHORITY = "app.dalvefen.free.provider";

    /**
     * Maps each decimal digit of the int to its Persian counterpart (U+06F0 to U+06F9) with no
     * grouping; any other character, such as the '-' of a negative value, has no case and is left
     * out, so -42 gives "۴۲".
     */
    public static String convertIntToPersianNumbers(int in) {
        StringBuilder persianTag = new StringBuilder();
        char[] tag = String.valueOf(in).toCharArray();
        for (char match : tag) {
            switch (match) {
                case '0': {
                    persianTag.append('۰');
                    break;
                }
                case '1': {
                    persianTag.append('۱');
                    break;
                }
                case '2': {
                    persianTag.append('۲');
                    break;
                }
                case '3': {
                    persianTag.append('۳');
                    break;
                }
                case '4': {
                    persianTag.append('۴');
                    break;
                }
                case '5': {
                    persianTag.append('۵');
                    break;
                }
                case '6': {
                    persianTag.append('۶');
                    break;
                }
                case '7': {
                    persianTag.append('۷');
                    break;
                }
                case '8': {
                    persianTag.append('۸');
                    break;
                }
                case '9': {
                    persianTag.append('۹');
                    break;
                }
            }
        }
        return persianTag.toString();
    }

    /**
     * Formats a decimal string with the integer part grouped in threes with commas, then the
     * fraction with its '.' kept unless the fraction is all zeros, so "1234.50" gives "۱,۲۳۴.۵۰"
     * and "1234.00" gives "۱,۲۳۴". Null and "" return "" before any parsing; other input that
     * Double.parseDouble rejects throws NumberFormatException.
     */
    public static String convertIntToPersianNumbers(String in) {
        StringBuilder persianTag = new StringBuilder();
        if (in == null)
            return "";
        else {
            if (in.equals(""))
                return "";
            boolean isZero = false;
            char[] tag;
            char[] fraction;
            // tag holds the characters before the first '.', and the candidate fraction runs from
            // that '.' to the end of the string.
            if (in.indexOf(".") != -1) {
                int t = in.indexOf(".");
                tag = in.substring(0, t).toCharArray();
                // isZero stays true only while every character from the '.' onward is '0' or '.';
                // the first other character sets it false and stops the scan.
                for (char a : in.substring(t).toCharArray()) {
                    if (a == '0' || a == '.') {
                        isZero = true;
                    } else {
                        isZero = false;
                        break;
                    }
                }
                // An all-zero fraction is dropped entirely, including the '.', so "7.000" prints
                // as "۷".
                if (isZero)
                    fraction = new char[0];
                else
                    fraction = in.substring(t).toCharArray();
            } else {
                tag = in.toCharArray();
                fraction = new char[0];
            }
            int l = tag.length, i = 0;
            // The parsed value only chooses the branch below; the output is built from the
            // original characters, not from this double.
            double inP = Double.parseDouble(in);
            // Values below 1 print a single '۰' in place of the integer digits, so "0.25" gives
            // "۰.۲۵" and ".5" gives "۰.۵"; a negative such as "-3" also lands here and prints just
            // "۰".
            if (inP < 1)
                persianTag.append('۰');
            if (inP >= 1) {
                for (char match : tag) {
                    switch (match) {
                        case '0': {
                            persianTag.append('۰');
                            break;
                        }
                        case '1': {
                            persianTag.append('۱');
                            break;
                        }
                        case '2': {
                            persianTag.append('۲');
                            break;
                        }
                        case '3': {
                            persianTag.append('۳');
                            break;
                        }
                        case '4': {
                            persianTag.append('۴');
                            break;
                        }
                        case '5': {
                            persianTag.append('۵');
                            break;
                        }
                        case '6': {
                            persianTag.append('۶');
                            break;
                        }
                        case '7': {
                            persianTag.append('۷');
                            break;
                        }
                        case '8': {
                            persianTag.append('۸');
                            break;
                        }
                        case '9': {
                            persianTag.append('۹');
                            break;
                        }
                    }
                    // i counts characters already handled, so l - i is how many remain; a comma is
                    // added whenever a multiple of three remain and at least one does. For
                    // "1234567" (l = 7) commas follow the 1st and 4th digits, giving "۱,۲۳۴,۵۶۷".
                    i++;
                    if ((l - i) % 3 == 0 && l != i)
                        persianTag.append(",");
                }
            }
            // The fraction array begins with the '.' itself, which the default case copies through
            // unchanged.
            for (char match : fraction) {
                switch (match) {
                    case '0': {
                        persianTag.append('۰');
                        break;
                    }
                    case '1': {
                        persianTag.append('۱');
                        break;
                    }
                    case '2': {
                        persianTag.append('۲');
                        break;
                    }
                    case '3': {
                        persianTag.append('۳');
                        break;
                    }
                    case '4': {
                        persianTag.append('۴');
                        break;
                    }
                    case '5': {
                        persianTag.append('۵');
                        break;
                    }
                    case '6': {
                        persianTag.append('۶');
                        break;
                    }
                    case '7': {
                        persianTag.append('۷');
                        break;
                    }
                    case '8': {
                        persianTag.append('۸');
                        break;
                    }
                    case '9': {
                        persianTag.append('۹');
                        break;
                    }
                    default:
                        persianTag.append(match);
                }
            }
            return persianTag.toString();
        }
    }

    /**
     * Converts every ASCII digit in the string and copies all other characters unchanged, with no
     * grouping, so "Episode 12" becomes "Episode ۱۲". A null argument throws NullPointerException
     * at toCharArray.
     */
    public static String convertIntToPersianNumbersWithText(String in) {
        StringBuilder persianTag = new StringBuilder();
        char[] tag = in.toCharArray();
        for (char match : tag) {
            switch (match) {
                case '0': {
                    persianTag.append('۰');
                    break;
                }
                case '1': {
                    persianTag.append('۱');
                    break;
                }
                case '2': {
                    persianTag.append('۲');
                    break;
                }
                case '3': {
                    persianTag.append('۳');
                    break;
                }
                case '4': {
                    persianTag.append('۴');
                    break;
                }
                case '5': {
                    persianTag.append('۵');
                    break;
                }
                case '6': {
                    persianTag.append('۶');
                    break;
                }
                case '7': {
                    persianTag.append('۷');
                    break;
                }
                case '8': {
                    persianTag.append('۸');
                    break;
                }
                case '9': {
                    persianTag.append('۹');
                    break;
                }
                default:
                    persianTag.append(match);
            }
        }
        return persianTag.toString();
    }

    /**
     * Same conversion as convertIntToPersianNumbersWithText, but the builder starts with a Persian
     * word and a space, so the converted text always follows that prefix.
     */
    public static String convertIntToPersianNumbersChange(String in) {
        StringBuilder persianTag = new StringBuilder("تغییر ");
        char[] tag = in.toCharArray();
        for (char match : tag) {
            switch (match) {
                case '0': {
                    persianTag.append('۰');
                    break;
                }
                case '1': {
                    persianTag.append('۱');
                    break;
                }
                case '2': {
                    persianTag.append('۲');
                    break;
                }
                case '3': {
                    persianTag.append('۳');
                    break;
                }
                case '4': {
                    persianTag.append('۴');
                    break;
                }
                case '5': {
                    persianTag.append('۵');
                    break;
                }
                case '6': {
                    persianTag.append('۶');
                    break;
                }
                case '7': {
                    persianTag.append('۷');
                    break;
                }
                case '8': {
                    persianTag.append('۸');
                    break;
                }
                case '9': {
                    persianTag.append('۹');
                    break;
                }
                default:
                    persianTag.append(match);
            }
        }
        return persianTag.toString();
    }

    /**
     * Treats the int as an amount in rials and prints one tenth of it, in tomans; the division
     * truncates, so 12345 gives "۱,۲۳۴ تومان" and any value from -9 to 9 gives "۰ تومان". Commas
     * follow the same remaining-count rule as the string formatter.
     */
    public static String convertIntToPersianNumbersToman(int tag) {
        StringBuilder persianTag = new StringBuilder();
        char[] toman = String.valueOf(tag / 10).toCharArray();
        int l = toman.length, i = 0;
        for (char match : toman) {
            switch (match) {
                case '0': {
                    persianTag.append('۰');
                    break;
                }
                case '1': {
                    persianTag.append('۱');
                    break;
                }
                case '2': {
                    persianTag.append('۲');
                    break;
                }
                case '3': {
                    persianTag.append('۳');
                    break;
                }
                case '4': {
                    persianTag.append('۴');
                    break;
                }
                case '5': {
                    persianTag.append('۵');
                    break;
                }
                case '6': {
                    persianTag.append('۶');
                    break;
                }
                case '7': {
                    persianTag.append('۷');
                    break;
                }
                case '8': {
                    persianTag.append('۸');
                    break;
                }
                case '9': {
                    persianTag.append('۹');
                    break;
                }
            }
            i++;
            if ((l - i) % 3 == 0 && l != i)
                persianTag.append(',');
        }
        persianTag.append(" تومان");
        return persianTag.toString();
    }

    /**
     * Prints the int without scaling, in Persian digits with a comma every three places and a rial
     * suffix, so 1500000 gives "۱,۵۰۰,۰۰۰ ریال".
     */
    public static String convertIntToPersianNumbersRial(int tag) {
        StringBuilder persianTag = new StringBuilder();
        char[] digits = String.valueOf(tag).toCharArray();
        int l = digits.length, i = 0;
        for (char match : digits) {
            switch (match) {
                case '0': {
                    persianTag.append('۰');
                    break;
                }
                case '1': {
                    persianTag.append('۱');
                    break;
                }
                case '2': {
                    persianTag.append('۲');
                    break;
                }
                case '3': {
                    persianTag.append('۳');
                    break;
                }
                case '4': {
                    persianTag.append('۴');
                    break;
                }
                case '5': {
                    persianTag.append('۵');
                    break;
                }
                case '6': {
                    persianTag.append('۶');
                    break;
                }
                case '7': {
                    persianTag.append('۷');
                    break;
                }
                case '8': {
                    persianTag.append('۸');
                    break;
                }
                case '9': {
                    persianTag.append('۹');
                    break;
                }
            }
            i++;
            if ((l - i) % 3 == 0 && l != i) {
                persianTag.append(",");
            }
        }
        persianTag.append(" ریال");
        return persianTag.toString();
    }

    /**
     * Same grouping as the rial formatter with no suffix, so 98765 gives "۹۸,۷۶۵".
     */
    public static String convertIntToPersianNumbersNormal(int tag) {
        StringBuilder persianTag = new StringBuilder();
        char[] digits = String.valueOf(tag).toCharArray();
        int l = digits.length, i = 0;
        for (char match : digits) {
            switch (match) {
                case '0': {
                    persianTag.append('۰');
                    break;
                }
                case '1': {
                    persianTag.append('۱');
                    break;
                }
                case '2': {
                    persianTag.append('۲');
                    break;
                }
                case '3': {
                    persianTag.append('۳');
                    break;
                }
                case '4': {
                    persianTag.append('۴');
                    break;
                }
                case '5': {
                    persianTag.append('۵');
                    break;
                }
                case '6': {
                    persianTag.append('۶');
                    break;
                }
                case '7': {
                    persianTag.append('۷');
                    break;
                }
                case '8': {
                    persianTag.append('۸');
                    break;
                }
                case '9': {
                    persianTag.append('۹');
                    break;
                }
            }
            i++;
            if ((l - i) % 3 == 0 && l != i) {
                persianTag.append(",");
            }
        }
        return persianTag.toString();
    }

    /**
     * Returns the ordinal word for "1" through "39", Persian when App.lo is true and English
     * otherwise; any other string, such as "0", "40" or " 1", matches no case and returns "". A
     * switch on a String throws NullPointerException for a null argument.
     */
    public static String generateNumericalName(String order) {
        String titleOfEpisode = "";
        switch (order) {
            case "1":
                titleOfEpisode = App.lo ? "اول" : "first";
                break;
            case "2":
                titleOfEpisode = App.lo ? "دوم" : "second";
                break;
            case "3":
                titleOfEpisode = App.lo ? "سوم" : "third";
                break;
            case "4":
                titleOfEpisode = App.lo ? "چهارم" : "fourth";
                break;
            case "5":
                titleOfEpisode = App.lo ? "پنجم" : "fifth";
                break;
            case "6":
                titleOfEpisode = App.lo ? "ششم" : "sixth";
                break;
            case "7":
                titleOfEpisode = App.lo ? "هفتم" : "seventh";
                break;
            case "8":
                titleOfEpisode = App.lo ? "هشتم" : "eighth";
                break;
            case "9":
                titleOfEpisode = App.lo ? "نهم" : "ninth";
                break;
            case "10":
                titleOfEpisode = App.lo ? "دهم" : "tenth";
                break;
            case "11":
                titleOfEpisode = App.lo ? "یازدهم" : "eleventh";
                break;
            case "12":
                titleOfEpisode = App.lo ? "دوازدهم" : "twelfth";
                break;
            case "13":
                titleOfEpisode = App.lo ? "سیزدهم" : "thirteenth";
                break;
            case "14":
                titleOfEpisode = App.lo ? "چهاردهم" : "fourteenth";
                break;
            case "15":
                titleOfEpisode = App.lo ? "پانزدهم" : "fifteenth";
                break;
            case "16":
                titleOfEpisode = App.lo ? "شانزدهم" : "sixteenth";
                break;
            case "17":
                titleOfEpisode = App.lo ? "هفدهم" : "seventeenth";
                break;
            case "18":
                titleOfEpisode = App.lo ? "هجدهم" : "eighteenth";
                break;
            case "19":
                titleOfEpisode = App.lo ? "نوزدهم" : "nineteenth";
                break;
            case "20":
                titleOfEpisode = App.lo ? "بیستم" : "twentieth";
                break;
            case "21":
                titleOfEpisode = App.lo ? "بیست و یکم" : "twenty-first";
                break;
            case "22":
                titleOfEpisode = App.lo ? "بیست و دوم" : "twenty-second";
                break;
            case "23":
                titleOfEpisode = App.lo ? "بیست و سوم" : "twenty-third";
                break;
            case "24":
                titleOfEpisode = App.lo ? "بیست و چهارم" : "twenty-fourth";
                break;
            case "25":
                titleOfEpisode = App.lo ? "بیست و پنجم" : "twenty-fifth";
                break;
            case "26":
                titleOfEpisode = App.lo ? "بیست و ششم" : "twenty-sixth";
                break;
            case "27":
                titleOfEpisode = App.lo ? "بیست و هفتم" : "twenty-seventh";
                break;
            case "28":
                titleOfEpisode = App.lo ? "بیست و هشتم" : "twenty-eighth";
                break;
            case "29":
                titleOfEpisode = App.lo ? "بیست و نهم" : "twenty-ninth";
                break;
            case "30":
                titleOfEpisode = App.lo ? "سی ام" : "thirty";
                break;
            case "31":
                titleOfEpisode = App.lo ? "سی و یکم" : "thirty-first";
                break;
            case "32":
                titleOfEpisode = App.lo ? "سی و دوم" : "thirty-second";
                break;
            case "33":
                titleOfEpisode = App.lo ? "سی و سوم" : "thirty-third";
                break;
            case "34":
                titleOfEpisode = App.lo ? "سی و چهارم" : "thirty-fourth";
                break;
            case "35":
                titleOfEpisode = App.lo ? "سی و پنجم" : "thirty-fifth";
                break;
            case "36":
                titleOfEpisode = App.lo ? "سی و ششم" : "thirty-sixth";
                break;
            case "37":
                titleOfEpisode = App.lo ? "سی و هفتم" : "thirty-seventh";
                break;
            case "38":
                titleOfEpisode = App.lo ? "سی و هشتم" : "thirty-eighth";
                break;
            case "39":
                titleOfEpisode = App.lo ? "سی و نهم" : "thirty-ninth";
                break;
        }
        return titleOfEpisode;
    }

    /**
     * Inserts a centered indeterminate ProgressBar tagged with R.id.loading unless a direct child
     * of p already has that id, so repeated calls add at most one spinner.
     */
    public static void addLoading(Context context, ViewGroup p) {
        if (!hasLoading(p)) {
            ProgressBar pb = new ProgressBar(context);
            pb.setIndeterminate(true);
            // Only FrameLayout and RelativeLayout get explicit centering params; for any other
            // ViewGroup, addView falls back to that parent's default layout params and the spinner
            // is not centered by this code.
            if (p instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                pb.setLayoutParams(lp);
            } else if (p instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                pb.setLayoutParams(lp);
            }
            // This id is what hasLoading and removeLoading search for; without it the spinner
            // could not be found or removed by these helpers.
            pb.setId(R.id.loading);
            p.addView(pb);
        }
    }

    /**
     * Same as addLoading except that the spinner is tinted red; it uses the same R.id.loading id,
     * so an existing plain spinner blocks a red one, and removeLoading removes either kind.
     */
    public static void addRedLoading(Context context, ViewGroup p) {
        if (!hasLoading(p)) {
            ProgressBar pb = new ProgressBar(context);
            pb.setIndeterminate(true);
            // MULTIPLY mode multiplies the drawable's colour channels by red and keeps its alpha,
            // so light parts turn red and dark parts stay dark.
            pb.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            if (p instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                pb.setLayoutParams(lp);
            } else if (p instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                pb.setLayoutParams(lp);
            }
            pb.setId(R.id.loading);
            p.addView(pb);
        }
    }

    /**
     * Acts only when a direct child carries R.id.loading and otherwise does nothing, so calling it
     * when no spinner is present is harmless.
     */
    public static void removeLoading(ViewGroup p) {
        if (hasLoading(p))
            p.removeView(p.findViewById(R.id.loading));
    }

    /**
     * Checks direct children only; a view with this id deeper in the hierarchy is not counted.
     */
    private static boolean hasLoading(ViewGroup p) {
        for (int i = 0; i <= p.getChildCount() - 1; i++) {
            View c = p.getChildAt(i);
            if (c.getId() == R.id.loading) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the R.id.retryParent view under the same direct-child check that removeLoading uses,
     * and does nothing when no direct child has that id.
     */
    public static void removeRetry(ViewGroup p) {
        if (hasRetry(p))
            p.removeView(p.findViewById(R.id.retryParent));
    }

    private static boolean hasRetry(ViewGroup p) {
        for (int i = 0; i <= p.getChildCount() - 1; i++) {
            View c = p.getChildAt(i);
            if (c.getId() == R.id.retryParent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales by the system display density and truncates toward zero, so 10 dp at a density of
     * 2.75 gives 27 px; no Context is needed because Resources.getSystem() supplies the metrics.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx, also truncating, so a round trip can lose a unit: 27 px at a density of
     * 2.75 gives 9 dp, not 10.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Turns a count of seconds into a Persian "ago" phrase in the largest unit that fits, using
     * integer division: 0 gives the word for "now", 45 stays in seconds, 150 gives 2 minutes, 7200
     * gives 2 hours and 200000 gives 2 days. Negative values fall into the seconds branch.
     */
    public static String generateTime(int time) {
        String date;
        if (time == 0)
            date = "الان";
        else if (time < 60)
            date = time + " ثانیه قبل";
        else if (time < 3600)
            date = time / 60 + " دقیقه قبل";
        else if (time < 86400)
            date = time / 3600 + " ساعت قبل";
        else
            date = time / 86400 + " روز قبل";
        return date;
    }

    /**
     * Returns the colon-separated lowercase hex SHA-256 fingerprint produced by KeyHelper.get, or
     * "" when that lookup fails.
     */
    private static String getSha256Signing(final Context context) {
        KeyHelper keyHelper = new KeyHelper();
        return keyHelper.get(context);
    }

    /**
     * Builds a key of two characters per entry in App.kss from the signature hex, after
     * upper-casing it and stripping the colons, which leaves 64 characters for a 32-byte digest.
     * Every value in App.kss must lie in 0..63, and App.rts needs at least as many entries as
     * App.kss; if the signature lookup returned "", the first charAt throws
     * StringIndexOutOfBoundsException.
     */
    public static String keyMaker(Context context) {
        String app = getSha256Signing(context).toUpperCase();
        StringBuilder key = new StringBuilder();
        app = app.replace(":", "");
        for (int i = 0; i < App.kss.size(); i++) {
            // ys is a partner index offset from i by App.rts.get(i), reduced modulo the list size
            // only when it exceeds that size. With 4 entries, i = 3 and an rts value of 3 give 6,
            // which becomes 6 % 4 = 2, so the second character comes from position App.kss.get(2).
            int ys = i + App.rts.get(i);
            if (ys > App.kss.size())
                ys = ys % App.kss.size();
            // The first character comes from the hex position App.kss.get(i) and the second from
            // App.kss.get(ys), so a completed key is twice App.kss.size() characters long.
            key.append(app.charAt(App.kss.get(i)));
            key.append(app.charAt(App.kss.get(ys)));
        }
        return key.toString();
    }

    /**
     * Linear search of App.movieCategories for the first category whose Persian or English name
     * equals name exactly, case included; returns that category's id, or -1 when none matches.
     */
    public static int findCategoryId(String name) {
        for (int i = 0; i < App.movieCategories.size(); i++) {
            if (App.movieCategories.get(i).getNameFa().equals(name) || App.movieCategories.get(i).getNameEn().equals(name))
                return App.movieCategories.get(i).getId();
        }
        return -1;
    }

    /**
     * Finds the first category with this id and returns its list index plus one, so the first
     * category maps to 1; -1 means no category has the id.
     */
    public static int findCategoryPosition(int id) {
        for (int i = 0; i < App.movieCategories.size(); i++) {
            if (App.movieCategories.get(i).getId() == id)
                return i + 1; // the position in the filter dialog's list, after its leading "All"
        }
        return -1;
    }

    /**
     * Returns the first matching category's name in the language App.lo selects, Persian when true
     * and English otherwise, or "" when the id is unknown.
     */
    public static String findCategoryName(int id) {
        for (int i = 0; i < App.movieCategories.size(); i++) {
            if (App.movieCategories.get(i).getId() == id)
                return App.lo ? App.movieCategories.get(i).getNameFa() : App.movieCategories.get(i).getNameEn();
        }
        return "";
    }

    /**
     * Narrows each UTF-16 char to its low 8 bits, which keeps ASCII intact but not other text: 'A'
     * (65) stays 65, while '۰' (U+06F0) becomes 0xF0, stored as -16. Returns null for null input
     * and an empty array for an empty sequence.
     */
    public static byte[] toByteArray(CharSequence cs) {
        if (cs == null) {
            return null;
        }
        final int count = cs.length();
        final byte[] b = new byte[count];
        for (int i = 0; i < count; i++) {
            b[i] = (byte) cs.charAt(i);
        }
        return b;
    }

    /**
     * Computes a SHA-256 fingerprint of a package's first signing certificate; get catches every
     * exception and returns "" instead, so callers see failure only as an empty string.
     */
    public static class KeyHelper {
        String get(Context context) {
            try {
                // The package name passed to getPackageInfo is not a literal: an anonymous
                // object's toString fills a 16-byte buffer from shifted int constants and wraps it
                // in a String using the platform default charset.
                String gin = new Object() {
                    int key;

                    @Override
                    public String toString() {
                        byte[] buffer = new byte[16];
                        buffer[0] = (byte) (1837689222 >>> 2);
                        buffer[1] = (byte) (-675785302 >>> 15);
                        buffer[2] = (byte) (1258554081 >>> 1);
                        buffer[3] = (byte) (769770210 >>> 4);
                        buffer[4] = (byte) (1362298189 >>> 15);
                        buffer[5] = (byte) (-2006541203 >>> 12);
                        buffer[6] = (byte) (1826531619 >>> 24);
                        buffer[7] = (byte) (246115872 >>> 11);
                        buffer[8] = (byte) (818176522 >>> 23);
                        buffer[9] = (byte) (1673163364 >>> 15);
                        buffer[10] = (byte) (-977302536 >>> 18);
                        buffer[11] = (byte) (778999676 >>> 7);
                        buffer[12] = (byte) (-2084673976 >>> 8);
                        buffer[13] = (byte) (-684108467 >>> 15);
                        buffer[14] = (byte) (-936012611 >>> 10);
                        key = -1940023558;
                        buffer[15] = (byte) (-1940023558 >>> 10);
                        return new String(buffer);
                    }
                }.toString();
                // GET_SIGNATURES makes the returned PackageInfo carry the signatures array; a
                // package that is not installed makes getPackageInfo throw NameNotFoundException,
                // which the catch below turns into "".
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        gin, PackageManager.GET_SIGNATURES);
                // Only the first certificate is hashed; an empty array skips the hashing and falls
                // through to the "" return.
                if (packageInfo.signatures.length > 0) {
                    final Signature signature = packageInfo.signatures[0];
                    // If this algorithm name is unavailable, getInstance throws a checked
                    // exception that the same catch absorbs, so callers cannot tell that case
                    // apart from a missing package.
                    final MessageDigest md = MessageDigest.getInstance("SHA256");
                    md.update(signature.toByteArray());
                    final byte[] digest = md.digest();
                    final StringBuilder toRet = new StringBuilder();
                    // Writes each byte as two lowercase hex digits with ':' between bytes, so a
                    // 32-byte digest yields 32 pairs and 31 colons, 95 characters in all.
                    for (int i = 0; i < digest.length; i++) {
                        if (i != 0)
                            toRet.append(":");
                        // The mask undoes sign extension: byte -16 would otherwise widen to ffff
                        // fff0 in hex, but with & 0xff it becomes 240 and prints as "f0".
                        int b = digest[i] & 0xff;
                        String hex = Integer.toHexString(b);
                        // Integer.toHexString omits leading zeros, so values below 16 are padded
                        // here and 5 prints as "05", not "5".
                        if (hex.length() == 1)
                            toRet.append("0");
                        toRet.append(hex);
                    }
                    return (toRet.toString());
                }
            } catch (final Exception ignored) {
            }
            // Reached when the signatures array is empty or any step above threw.
            return ("");
        }
    }
}
