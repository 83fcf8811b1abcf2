/*
 * Base fragment carrying a public type tag. The tag starts as None until a subclass constructor
 * calls setType.
 */
package app.dalvefen.free.fragment;

import androidx.fragment.app.Fragment;

public class FragmentBase extends Fragment {

    public Type type = Type.None;

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        MovieHome,
        Movie,
        SeriesHome,
        Series,
        MovieOrSeriesPage,
        TvHome,
        TvPage,
        Actor,
        Category,
        None
    }
}
