/*
 * Binds the search result screen, whose root is a LinearLayout, to five typed child views: a
 * progress bar, a result list, a toolbar and two text views. The inflate overloads create the view
 * tree from R.layout.activity_hadith_search_result and delegate to bind. bind is the only path to
 * the private constructor, and it returns an instance only when every child id resolves.
 */
package www.hadithbn.com.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import www.hadithbn.com.offline.R;

public final class ActivityHadithSearchResultBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptySearch;

  @NonNull
  public final TextView tvResultCount;

  /**
   * Reached only from bind once all five views are found, which is what lets each field keep its
   * non-null contract.
   */
  private ActivityHadithSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView searchResultRecyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmptySearch, @NonNull TextView tvResultCount) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.toolbar = toolbar;
    this.tvEmptySearch = tvEmptySearch;
    this.tvResultCount = tvResultCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the caller decides later where the returned root goes.
   */
  @NonNull
  public static ActivityHadithSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHadithSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually, so root is always the layout's own top
    // view and never the parent. That parent-return behaviour is what LayoutInflater does when
    // asked to attach. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hadith_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHadithSearchResultBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Checks follow field order: progressBar first, tvResultCount last. When more than one view is
    // absent, the earliest in that order is the one named.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchResultRecyclerView;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptySearch;
      TextView tvEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearch == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      // Throws ClassCastException if bind receives a view that is not a LinearLayout.
      return new ActivityHadithSearchResultBinding((LinearLayout) rootView, progressBar,
          searchResultRecyclerView, toolbar, tvEmptySearch, tvResultCount);
    }
    // The id left in id after the break is turned into its full resource name for the message,
    // e.g. one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
