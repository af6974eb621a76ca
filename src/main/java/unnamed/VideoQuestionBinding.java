/*
 * Abstract data-binding holder for a video question layout. It keeps five typed views that a
 * subclass supplies once through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixrevel.bookcore.BookView;
import com.bramebex.readers.ui.books.widget.VideoQuestionRightView;
import com.bramebex.readers.ui.books.widget.VideoQuestionView;

public abstract class VideoQuestionBinding extends ViewDataBinding {
   public final BookView bookView;
   public final ImageView imageCover;
   public final VideoQuestionView questionView;
   public final VideoQuestionRightView questionRightView;
   public final TextView textTitle;

   /**
    * The parameter order (imageCover, bookView, textTitle, questionView, questionRightView)
    * differs from the field order, so a subclass must pass the views in this order.
    */
   public VideoQuestionBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageCover, BookView bookView, TextView textTitle, VideoQuestionView questionView, VideoQuestionRightView questionRightView) {
      super(bindingComponent, root, localFieldCount);
      this.imageCover = imageCover;
      this.bookView = bookView;
      this.textTitle = textTitle;
      this.questionView = questionView;
      this.questionRightView = questionRightView;
   }
}
