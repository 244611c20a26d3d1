/*
 * Wraps the book card layout, whose root is a CardView, with five typed TextView fields: Arabic,
 * Bangla and English names, a book id and a total-hadith count. Inflating R.layout.item_book_card
 * goes through bind, which looks up each TextView by id. bind calls the constructor only when
 * every lookup returns a view, and throws otherwise.
 */
package www.hadithbn.com.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import www.hadithbn.com.offline.R;

public final class ItemBookCardBinding implements ViewBinding {
  /**
   * Typed as CardView so getRoot needs no cast at the call site.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvArabicName;

  @NonNull
  public final TextView tvBanglaName;

  @NonNull
  public final TextView tvBookId;

  @NonNull
  public final TextView tvEnglishName;

  @NonNull
  public final TextView tvTotalHadith;

  /**
   * Called from bind alone, with five TextViews already checked for null.
   */
  private ItemBookCardBinding(@NonNull CardView rootView, @NonNull TextView tvArabicName,
      @NonNull TextView tvBanglaName, @NonNull TextView tvBookId, @NonNull TextView tvEnglishName,
      @NonNull TextView tvTotalHadith) {
    this.rootView = rootView;
    this.tvArabicName = tvArabicName;
    this.tvBanglaName = tvBanglaName;
    this.tvBookId = tvBookId;
    this.tvEnglishName = tvEnglishName;
    this.tvTotalHadith = tvTotalHadith;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach; the card is returned detached.
   */
  @NonNull
  public static ItemBookCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so root is the CardView, not the parent LayoutInflater
    // would return. It is attached via addView afterwards, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_book_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookCardBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups go tvArabicName, tvBanglaName, tvBookId, tvEnglishName, tvTotalHadith. The first
    // missing one in this order is the one the exception names.
    missingId: {
      id = R.id.tvArabicName;
      TextView tvArabicName = ViewBindings.findChildViewById(rootView, id);
      if (tvArabicName == null) {
        break missingId;
      }

      id = R.id.tvBanglaName;
      TextView tvBanglaName = ViewBindings.findChildViewById(rootView, id);
      if (tvBanglaName == null) {
        break missingId;
      }

      id = R.id.tvBookId;
      TextView tvBookId = ViewBindings.findChildViewById(rootView, id);
      if (tvBookId == null) {
        break missingId;
      }

      id = R.id.tvEnglishName;
      TextView tvEnglishName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglishName == null) {
        break missingId;
      }

      id = R.id.tvTotalHadith;
      TextView tvTotalHadith = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHadith == null) {
        break missingId;
      }

      // A view that is not a CardView makes this cast throw ClassCastException.
      return new ItemBookCardBinding((CardView) rootView, tvArabicName, tvBanglaName, tvBookId,
          tvEnglishName, tvTotalHadith);
    }
    // The resource name in the message ends in the entry name, such as id/tvBookId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
