/*
 * Drives a RecyclerView that shows, in order, a header with two tab buttons, the article rows and
 * a footer button. Adapter position 0 is the header, positions 1 to n are articles at index
 * position - 1, and position n + 1 is the footer. An empty article list shows nothing at all, not
 * even the header. currentTab is the shared state: the header buttons set it and report the choice
 * to the listener, and the footer reads it both for its label and to pick which listener method
 * its click calls. setList, clearList and setLoading change the content or the dimmed state and
 * then redraw every row.
 */
package com.braletec.espreso.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.utils.ColorHelper;
import com.braletec.espreso.utils.ImageUtils;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class HomeLatestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * These are the values stored in currentTab; setSelectedTab ignores any other value and leaves
	 * both buttons as they were.
	 */
	public static final int TAB_LATEST = 0;
	public static final int TAB_MOST_READ = 1;

	public CategoryManager categoryManager;
	public RequestManager requestManager;
	public int currentTab;
	public String latestLabel, mostReadLabel;
	/**
	 * While true, article rows are drawn at half opacity and lose their click handler.
	 */
	public boolean loading;
	public ArticleListener articleListener;
	public List<Article> articles;

	public static class ArticleViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.article_holder) View article_holder;
		@BindView(R.id.photo) ImageView photo;
		@BindView(R.id.heading) TextView heading;
		@BindView(R.id.category) TextView category;
		@BindView(R.id.play_indicator) ImageView play_indicator;
		@BindView(R.id.comments_num) TextView comments_num;
		@BindView(R.id.social_num) TextView social_num;

		public ArticleViewHolder(View parent) {
			super(parent);
			ButterKnife.bind(this, parent);
		}
	}
	public static class HeaderHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tab_latest) Button tab_latest;
		@BindView(R.id.tab_most_read) Button tab_most_read;

		public HeaderHolder(View parent) {
			super(parent);
			ButterKnife.bind(this, parent);
		}

		/**
		 * For a known tab value, exactly one of the two buttons ends up selected.
		 */
		public void setSelectedTab(int tab) {
			if (tab == TAB_LATEST) {
				tab_latest.setSelected(true);
				tab_most_read.setSelected(false);
			} else if (tab == TAB_MOST_READ) {
				tab_latest.setSelected(false);
				tab_most_read.setSelected(true);
			}
		}
	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.extra_footer_btn) Button extra_footer_btn;

		public FooterViewHolder(View parent) {
			super(parent);
			ButterKnife.bind(this, parent);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 articles, position 0 is the header, 1 to 3 are articles and 4 is the
		// footer.
		if (position == 0) return 1; // Header
		if (position == articles.size() + 1) return 2; // Footer
		return 0; // List item
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			return new HeaderHolder(
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.latest_list_header, parent, false));
		} else if (viewType == 2) {
			return new FooterViewHolder(
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.home_extra_footer, parent, false));
		}
		return new ArticleViewHolder(
				LayoutInflater.from(parent.getContext())
						.inflate(R.layout.article_list_normal, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderHolder) {
			HeaderHolder headerHolder = (HeaderHolder) holder;
			// The tab handlers update the field and this holder directly, without a notify call,
			// so the footer label changes only on its next bind, for example after setList.
			headerHolder.setSelectedTab(currentTab);
			headerHolder.tab_latest.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentTab = TAB_LATEST;
					headerHolder.setSelectedTab(currentTab);
					if (articleListener != null) articleListener.onLatestTabSelected();
				}
			});
			headerHolder.tab_most_read.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentTab = TAB_MOST_READ;
					headerHolder.setSelectedTab(currentTab);
					if (articleListener != null) articleListener.onMostReadTabSelected();
				}
			});
		}
		if (holder instanceof FooterViewHolder) {
			FooterViewHolder footerHolder = (FooterViewHolder) holder;
			// The label is chosen at bind time, but the click handler reads currentTab when
			// tapped.
			footerHolder.extra_footer_btn.setText(currentTab == TAB_MOST_READ ? mostReadLabel : latestLabel);
			footerHolder.extra_footer_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (articleListener != null) {
						if (currentTab == TAB_MOST_READ) {
							articleListener.onMostReadButtonClicked();
						} else {
							articleListener.onLatestButtonClicked();
						}
					}
				}
			});
		}
		if (holder instanceof ArticleViewHolder) {
			// Subtracting one skips the header row.
			final Article article = articles.get(position - 1);
			// The category may be null; the row then uses a fixed fallback color for its badges.
			Category category = this.categoryManager.getCategoryById(article.category_id);
			ArticleViewHolder articleHolder = (ArticleViewHolder) holder;

			articleHolder.heading.setText(article.heading);

			// Clearing the request when there is no image keeps a recycled row from showing, or
			// later receiving, a previous article's photo.
			if (!TextUtils.isEmpty(article.image_ls)) {
				ImageUtils.loadImage(requestManager, articleHolder.photo, article.image_ls);
			} else {
				requestManager.clear(articleHolder.photo);
			}

			// The badge is shown only when a preheading exists, with the category color at 80%
			// alpha as its background.
			if (article.preheading != null) {
				if (category != null) {
					// Color.parseColor throws on a string it cannot parse, so category.color must
					// be in a form it accepts, such as #RRGGBB.
					articleHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
				}
				else {
					articleHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
				}

				articleHolder.category.setText(article.preheading);
				articleHolder.category.setVisibility(View.VISIBLE);
			} else {
				articleHolder.category.setVisibility(View.GONE);
			}


			// Counts of zero or below hide the badge; formatting with %s gives the plain number,
			// so 12 becomes "12".
			if (article.num_comments > 0) {
				articleHolder.comments_num.setText(String.format("%s", article.num_comments));
				articleHolder.comments_num.setVisibility(View.VISIBLE);
				if (category != null) {
					articleHolder.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
				}
				else {
					articleHolder.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
				}
			}else
				articleHolder.comments_num.setVisibility(View.GONE);

			if (article.num_social > 0) {
				articleHolder.social_num.setText(String.format("%s", article.num_social));
				articleHolder.social_num.setVisibility(View.VISIBLE);
				if (category != null) {
					articleHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
				}
				else {
					articleHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
				}
			}else
				articleHolder.social_num.setVisibility(View.GONE);
			// Called after all three backgrounds are assigned, and on all three views, including
			// hidden ones.
			ColorHelper.setReadableTextColor(articleHolder.category, articleHolder.comments_num, articleHolder.social_num);

			if (article.has_video) {
				articleHolder.play_indicator.setVisibility(View.VISIBLE);
			} else {
				articleHolder.play_indicator.setVisibility(View.GONE);
			}

			// Opacity and the click listener are reset on every bind, because a recycled row keeps
			// whatever it was given before.
			holder.itemView.setAlpha(loading ? 0.5f : 1f);
			if (articleListener != null && !loading) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						articleListener.onArticleClicked(article);
					}
				});
			} else {
				holder.itemView.setOnClickListener(null);
			}
		}

	}

	@Override
	public int getItemCount() {
		// Zero articles give zero rows, so the header and footer disappear too; otherwise 3
		// articles give 5 rows.
		if (articles.size() == 0) return 0;
		return articles.size() + 2; // header + footer
	}

	public HomeLatestListAdapter(CategoryManager categoryManager, Context context, RequestManager glide) {
		this.categoryManager = categoryManager;
		requestManager = glide;

		// The adapter owns this list; setList copies the caller's entries into it instead of
		// keeping the caller's list.
		articles = new ArrayList<>();

		currentTab = TAB_LATEST;

		latestLabel = context.getString(R.string.all_latest);
		mostReadLabel = context.getString(R.string.all_mostread);
	}

	/**
	 * The header and footer handlers look up articleListener when clicked, but article rows get a
	 * handler only if it was non-null when they were bound.
	 */
	public void setArtilceListener(ArticleListener articleListener) {
		this.articleListener = articleListener;
	}

	public interface ArticleListener {
		void onArticleClicked(Article article);
		void onLatestButtonClicked();
		void onMostReadButtonClicked();
		void onLatestTabSelected();
		void onMostReadTabSelected();
	}

	/**
	 * Replaces the contents and redraws; a null list makes addAll throw after the old contents are
	 * already cleared.
	 */
	public void setList(List<Article> list) {
		articles.clear();
		articles.addAll(list);
		notifyDataSetChanged();
	}

	public void clearList() {
		articles.clear();
		notifyDataSetChanged();
	}

	public int getCurrTab() {
		return currentTab;
	}

	/**
	 * The full redraw lets every article row pick up the new opacity and click state.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		notifyDataSetChanged();
	}
}
