/*
 * Holds typed references to the hadith reader screen's ConstraintLayout root and its eight child
 * views, so callers read fields instead of repeating id lookups. Both inflate overloads build the
 * tree from R.layout.activity_hadith_reader and pass it to bind. bind resolves every child by id
 * and calls the private constructor only when all of them are present. Callers that already hold
 * an inflated view can go straight to bind. Because no other path builds an instance, every
 * non-null field holds a real view for the binding's whole life.
 */
package www.hadithbn.com.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import www.hadithbn.com.offline.R;

public final class ActivityHadithReaderBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, so the ViewBinding interface method is the single
   * way to get the top of the tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bookInfoLayout;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final EditText etHadithNumber;

  @NonNull
  public final RecyclerView hadithRecyclerView;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBookNameArabic;

  @NonNull
  public final TextView tvBookNameBengali;

  /**
   * Only bind calls this, and only after all eight lookups succeed, so no argument is ever null
   * here.
   */
  private ActivityHadithReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bookInfoLayout, @NonNull Button btnJump,
      @NonNull EditText etHadithNumber, @NonNull RecyclerView hadithRecyclerView,
      @NonNull LinearLayout navigationLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView tvBookNameArabic, @NonNull TextView tvBookNameBengali) {
    this.rootView = rootView;
    this.bookInfoLayout = bookInfoLayout;
    this.btnJump = btnJump;
    this.etHadithNumber = etHadithNumber;
    this.hadithRecyclerView = hadithRecyclerView;
    this.navigationLayout = navigationLayout;
    this.progressBar = progressBar;
    this.tvBookNameArabic = tvBookNameArabic;
    this.tvBookNameBengali = tvBookNameBengali;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout params are not resolved against any container
   * until someone adds it to one.
   */
  @NonNull
  public static ActivityHadithReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHadithReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false because LayoutInflater returns the parent, not the inflated root,
    // when it attaches itself. Adding the view by hand afterwards keeps root pointing at the
    // layout's own top view while the parent still supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_hadith_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHadithReaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order, so if both bookInfoLayout and btnJump are absent, only
    // bookInfoLayout is reported.
    missingId: {
      id = R.id.bookInfoLayout;
      LinearLayout bookInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoLayout == null) {
        break missingId;
      }

      id = R.id.btnJump;
      Button btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.etHadithNumber;
      EditText etHadithNumber = ViewBindings.findChildViewById(rootView, id);
      if (etHadithNumber == null) {
        break missingId;
      }

      id = R.id.hadithRecyclerView;
      RecyclerView hadithRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hadithRecyclerView == null) {
        break missingId;
      }

      id = R.id.navigationLayout;
      LinearLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvBookNameArabic;
      TextView tvBookNameArabic = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNameArabic == null) {
        break missingId;
      }

      id = R.id.tvBookNameBengali;
      TextView tvBookNameBengali = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNameBengali == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ActivityHadithReaderBinding((ConstraintLayout) rootView, bookInfoLayout, btnJump,
          etHadithNumber, hadithRecyclerView, navigationLayout, progressBar, tvBookNameArabic,
          tvBookNameBengali);
    }
    // getResourceName gives the package:type/entry form, so a missing jump button yields a message
    // ending in id/btnJump.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
