package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Stand-in for the emoji library's input, which no registry here serves: a plain text input
 * (emoji typed by the keyboard pass through as text).
 */
public class EmojiconEditText extends AppCompatEditText {
    /**
     * The library's input draws emoji as images sized by its own attributes; this one ignores
     * those attributes.
     */
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
