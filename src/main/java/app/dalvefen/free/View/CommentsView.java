/*
 * Renders a list of comments into a given LinearLayout. init stores the context and parent, then
 * calls show once per comment. show inflates an item_comment view and fills in the name, the
 * rating and the trimmed comment text. show depends on the fields init stores, so init must run
 * first.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dalvefen.free.R;
import app.dalvefen.free.api.models.CommentModel;

import java.util.List;

public class CommentsView {
    private  Context context ;
    private LinearLayout parent;


    public CommentsView(){

    }

    /**
     * The fields are stored before the empty check. A null or empty list adds nothing and returns
     * false, and any other list adds every comment and returns true.
     */
    public boolean init( Context context , LinearLayout parent , List<CommentModel> comments){
        this.context = context;
        this.parent = parent;
        if (comments == null || comments.size() <=0)
            return  false;

        for (CommentModel model : comments){
            show(model);
        }

        return true;

    }

    public void show(CommentModel commentModel){
        // Inflated with a null root, so the view gets its layout params from parent when addView
        // runs.
        ConstraintLayout  constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_comment, null);
        ((TextView)constraintLayout.findViewById(R.id.title)).setText(commentModel.getName());
        ((RatingBar)constraintLayout.findViewById(R.id.rate)).setRating(commentModel.getRate());
        ((TextView)constraintLayout.findViewById(R.id.comment)).setText(commentModel.getComment().trim());

        parent.addView(constraintLayout);
    }

}
