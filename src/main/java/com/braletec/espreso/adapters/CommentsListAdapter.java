/*
 * Shows an article's comments in a RecyclerView as one header row followed by one row per comment.
 * Position 0 is the header with the article heading and comment count, and position n shows
 * comments.get(n - 1). Vote and reply clicks pass the bound comment to a CommentsListener, if one
 * was set before the row was bound. setList replaces the comments and addList extends them, and
 * both refresh the whole list.
 */
package com.braletec.espreso.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Comment;
import com.braletec.espreso.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    /**
     * The adapter's own list: addList and setList copy elements into it rather than keeping the
     * caller's list.
     */
    public List<Comment> comments = new ArrayList<>();
    public Article article;
    public CommentsListener listener;

    /**
     * Appends after the existing comments, e.g. 10 held plus 5 loaded gives 15 comments and 16
     * rows.
     */
    public void addList(List<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Replaces everything. An empty list leaves zero rows, with no header either.
     */
    public void setList(List<Comment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public CommentsListAdapter(Context context, Article article) {
        this.context = context;
        this.article = article;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other row is a comment.
        if (position == 0) return TYPE_HEADER;
        else return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The header appears only alongside comments: 3 comments give 4 rows, and none give 0.
        if (comments.size() > 0)
            return comments.size() + 1;
        else return 0;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // With a null article the header text is left unset.
        if (holder instanceof HeaderHolder && article != null) {
            ((HeaderHolder) holder).heading.setText(article.heading);

            ((HeaderHolder) holder).comments_heading.setText(String.format(context.getString(R.string.comments_title), this.article.num_comments));
        }
        if (holder instanceof ItemHolder) {
            // Subtracting one skips the header, e.g. position 1 shows comments.get(0).
            final Comment comment = comments.get(position - 1);
            if (comment.name != null) {
                ((ItemHolder) holder).author_name.setText(comment.name);
                ((ItemHolder) holder).author_name.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).author_name.setVisibility(View.GONE);

            }
            // A null time from DateHelper hides the time view instead of showing it empty.
            String timeAgo = DateHelper.getCommentTime(comment.date);
            // Below, the body is rendered as HTML and the vote counts as plain numbers. Both vote
            // views are disabled while comment.votePending or comment.hasVoted is set.
            if (timeAgo != null) {
                ((ItemHolder) holder).comment_time.setText(timeAgo);
                ((ItemHolder) holder).comment_time.setVisibility(View.VISIBLE);
            } else {

                ((ItemHolder) holder).comment_time.setVisibility(View.GONE);
            }
            ((ItemHolder) holder).vote_n.setText(Long.toString(comment.vote_n));
            ((ItemHolder) holder).vote_p.setText(Long.toString(comment.vote_p));
            ((ItemHolder) holder).comment_text.setText(Html.fromHtml(comment.text));
            ((ItemHolder) holder).vote_p.setEnabled(!comment.votePending && !comment.hasVoted);
            ((ItemHolder) holder).vote_n.setEnabled(!comment.votePending && !comment.hasVoted);
            // Click handlers are attached only when a listener exists. Each handler passes the
            // comment captured at bind time, so it stays tied to this row's data until the row is
            // bound again.
            if (listener != null) {
                ((ItemHolder) holder).vote_n.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCommentVoteN(comment);
                    }
                });
                ((ItemHolder) holder).vote_p.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCommentVoteP(comment);
                    }
                });
                ((ItemHolder) holder).reply_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCommentReply(comment);
                    }
                });
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HEADER gets the header layout; any other view type gets a comment row.
        if (viewType == TYPE_HEADER)
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_list_header, parent, false));
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_item, parent, false));

    }

    /**
     * Holds one comment row's views. The fields are filled by ButterKnife in the constructor and
     * are package-private so the binding class can assign them.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.author_name)
        TextView author_name;
        @BindView(R.id.comment_time)
        TextView comment_time;
        @BindView(R.id.comment_text)
        TextView comment_text;

        @BindView(R.id.vote_n)
        TextView vote_n;
        @BindView(R.id.vote_p)
        TextView vote_p;
        @BindView(R.id.reply_btn)
        Button reply_btn;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds the header row's article heading and comment-count views, bound in the constructor.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.heading)
        TextView heading;
        @BindView(R.id.comments_heading)
        TextView comments_heading;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the comment of the clicked row: onCommentVoteN from vote_n,
     * onCommentVoteP from vote_p, onCommentReply from the reply button.
     */
    public interface CommentsListener {
        void onCommentVoteN(Comment comment);

        void onCommentVoteP(Comment comment);

        void onCommentReply(Comment replyTo);
    }

    /**
     * Only rows bound after this call get click handlers; rows already on screen get them when
     * they are bound again.
     */
    public void setCommentsListener(CommentsListener listener) {
        this.listener = listener;
    }
}
