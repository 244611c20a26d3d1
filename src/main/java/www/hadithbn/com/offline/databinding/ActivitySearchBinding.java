/*
 * Binds the search form, rooted in a CoordinatorLayout, to fifteen typed child views. These are a
 * book picker with its TextInputLayout, a search button, a query field with its TextInputLayout,
 * four partial-input fields in a container, three radio buttons with their RadioGroup, and a
 * toolbar. The inflate overloads create the tree from R.layout.activity_search and delegate to
 * bind. bind resolves all fifteen ids before the private constructor runs, so a half-filled
 * binding never exists.
 */
package www.hadithbn.com.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import www.hadithbn.com.offline.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A plain AutoCompleteTextView, looked up separately from menuBookSelection even though both
   * appear as distinct fields.
   */
  @NonNull
  public final AutoCompleteTextView autoCompleteBook;

  @NonNull
  public final MaterialButton btnSearch;

  /**
   * etPartial1 to etPartial4 are four independent fields, each found by its own id. A missing one
   * stops the binding just as a missing button would.
   */
  @NonNull
  public final TextInputEditText etPartial1;

  @NonNull
  public final TextInputEditText etPartial2;

  @NonNull
  public final TextInputEditText etPartial3;

  @NonNull
  public final TextInputEditText etPartial4;

  @NonNull
  public final TextInputEditText etSearchQuery;

  /**
   * The TextInputLayout for the book picker, kept as its own field apart from autoCompleteBook.
   */
  @NonNull
  public final TextInputLayout menuBookSelection;

  @NonNull
  public final LinearLayout partialSearchContainer;

  /**
   * The three radio buttons and rgSearchMethod are found by separate lookups. Holding the group
   * does not by itself give the buttons, and each must exist under the root.
   */
  @NonNull
  public final RadioButton rbExact;

  @NonNull
  public final RadioButton rbNormal;

  @NonNull
  public final RadioButton rbPartial;

  @NonNull
  public final RadioGroup rgSearchMethod;

  /**
   * TextInputLayout kept next to etSearchQuery, the TextInputEditText field, each as its own
   * reference.
   */
  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after all fifteen lookups succeed. Argument order must match the field
   * assignments below and the call in bind.
   */
  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteBook, @NonNull MaterialButton btnSearch,
      @NonNull TextInputEditText etPartial1, @NonNull TextInputEditText etPartial2,
      @NonNull TextInputEditText etPartial3, @NonNull TextInputEditText etPartial4,
      @NonNull TextInputEditText etSearchQuery, @NonNull TextInputLayout menuBookSelection,
      @NonNull LinearLayout partialSearchContainer, @NonNull RadioButton rbExact,
      @NonNull RadioButton rbNormal, @NonNull RadioButton rbPartial, @NonNull RadioGroup rgSearchMethod,
      @NonNull TextInputLayout tilSearch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.autoCompleteBook = autoCompleteBook;
    this.btnSearch = btnSearch;
    this.etPartial1 = etPartial1;
    this.etPartial2 = etPartial2;
    this.etPartial3 = etPartial3;
    this.etPartial4 = etPartial4;
    this.etSearchQuery = etSearchQuery;
    this.menuBookSelection = menuBookSelection;
    this.partialSearchContainer = partialSearchContainer;
    this.rbExact = rbExact;
    this.rbNormal = rbNormal;
    this.rbPartial = rbPartial;
    this.rgSearchMethod = rgSearchMethod;
    this.tilSearch = tilSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done unattached so that root stays the CoordinatorLayout. LayoutInflater would
    // return the parent if asked to attach. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The lookups follow the alphabetical order of the ids, from autoCompleteBook through
    // etPartial1 to etPartial4, then on to toolbar. If etPartial3 and rbExact are both missing,
    // only etPartial3 is reported.
    missingId: {
      id = R.id.autoCompleteBook;
      AutoCompleteTextView autoCompleteBook = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteBook == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etPartial1;
      TextInputEditText etPartial1 = ViewBindings.findChildViewById(rootView, id);
      if (etPartial1 == null) {
        break missingId;
      }

      id = R.id.etPartial2;
      TextInputEditText etPartial2 = ViewBindings.findChildViewById(rootView, id);
      if (etPartial2 == null) {
        break missingId;
      }

      id = R.id.etPartial3;
      TextInputEditText etPartial3 = ViewBindings.findChildViewById(rootView, id);
      if (etPartial3 == null) {
        break missingId;
      }

      id = R.id.etPartial4;
      TextInputEditText etPartial4 = ViewBindings.findChildViewById(rootView, id);
      if (etPartial4 == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.menuBookSelection;
      TextInputLayout menuBookSelection = ViewBindings.findChildViewById(rootView, id);
      if (menuBookSelection == null) {
        break missingId;
      }

      id = R.id.partialSearchContainer;
      LinearLayout partialSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (partialSearchContainer == null) {
        break missingId;
      }

      id = R.id.rbExact;
      RadioButton rbExact = ViewBindings.findChildViewById(rootView, id);
      if (rbExact == null) {
        break missingId;
      }

      id = R.id.rbNormal;
      RadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.rbPartial;
      RadioButton rbPartial = ViewBindings.findChildViewById(rootView, id);
      if (rbPartial == null) {
        break missingId;
      }

      id = R.id.rgSearchMethod;
      RadioGroup rgSearchMethod = ViewBindings.findChildViewById(rootView, id);
      if (rgSearchMethod == null) {
        break missingId;
      }

      id = R.id.tilSearch;
      TextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if bind gets a view that is not a CoordinatorLayout, even with
      // all fifteen children present.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, autoCompleteBook, btnSearch,
          etPartial1, etPartial2, etPartial3, etPartial4, etSearchQuery, menuBookSelection,
          partialSearchContainer, rbExact, rbNormal, rbPartial, rgSearchMethod, tilSearch, toolbar);
    }
    // The message ends in the missing view's resource name, for instance id/rgSearchMethod when
    // the RadioGroup is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
