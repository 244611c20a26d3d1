/*
 * Binds a CardView-rooted hadith card to typed fields for a copy button and six TextViews: Arabic
 * text, Bangla text, book name, hadith number, tvTahkik and tvTika. Both inflate forms build the
 * tree from R.layout.item_hadith and finish in bind. bind resolves the seven ids in a fixed order
 * and calls the private constructor only if all are found. Otherwise it throws, naming the first
 * missing id.
 */
package www.hadithbn.com.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import www.hadithbn.com.offline.R;

public final class ItemHadithBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CardView, the same type bind casts to.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The only Button in the card; the rest of the children are TextViews.
   */
  @NonNull
  public final Button btnCopy;

  @NonNull
  public final TextView tvArabicText;

  @NonNull
  public final TextView tvBanglaText;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvHadithNo;

  @NonNull
  public final TextView tvTahkik;

  @NonNull
  public final TextView tvTika;

  /**
   * Only bind invokes this, passing seven views it has confirmed non-null.
   */
  private ItemHadithBinding(@NonNull CardView rootView, @NonNull Button btnCopy,
      @NonNull TextView tvArabicText, @NonNull TextView tvBanglaText,
      @NonNull TextView tvBookName, @NonNull TextView tvHadithNo, @NonNull TextView tvTahkik,
      @NonNull TextView tvTika) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.tvArabicText = tvArabicText;
    this.tvBanglaText = tvBanglaText;
    this.tvBookName = tvBookName;
    this.tvHadithNo = tvHadithNo;
    this.tvTahkik = tvTahkik;
    this.tvTika = tvTika;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving placement to the caller.
   */
  @NonNull
  public static ItemHadithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHadithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so root is the card itself rather than the parent LayoutInflater
    // returns when attaching. Attachment happens through addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hadith, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHadithBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The order is btnCopy first, then the six TextViews in field order. If tvTahkik and tvTika
    // are both absent, only tvTahkik appears in the error.
    missingId: {
      id = R.id.btnCopy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.tvArabicText;
      TextView tvArabicText = ViewBindings.findChildViewById(rootView, id);
      if (tvArabicText == null) {
        break missingId;
      }

      id = R.id.tvBanglaText;
      TextView tvBanglaText = ViewBindings.findChildViewById(rootView, id);
      if (tvBanglaText == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvHadithNo;
      TextView tvHadithNo = ViewBindings.findChildViewById(rootView, id);
      if (tvHadithNo == null) {
        break missingId;
      }

      id = R.id.tvTahkik;
      TextView tvTahkik = ViewBindings.findChildViewById(rootView, id);
      if (tvTahkik == null) {
        break missingId;
      }

      id = R.id.tvTika;
      TextView tvTika = ViewBindings.findChildViewById(rootView, id);
      if (tvTika == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a CardView.
      return new ItemHadithBinding((CardView) rootView, btnCopy, tvArabicText, tvBanglaText,
          tvBookName, tvHadithNo, tvTahkik, tvTika);
    }
    // The exception text ends in the missing entry's name, for example id/btnCopy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
