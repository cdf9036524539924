package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Stand-in for the emoji library's popup, which no registry here serves: the emoji button hands
 * the focus to the text input, so the keyboard's own emoji are used.
 */
public class EmojIconActions {
    private final EditText editText;
    private final ImageView emojiButton;

    /**
     * Context and rootView go unused here; the library anchors its emoji popup on rootView.
     */
    public EmojIconActions(Context context, View rootView, EditText editText, ImageView emojiButton) {
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(v -> editText.requestFocus());
    }
}
