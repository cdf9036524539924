/*
 * Static binding adapters that the generated binding classes call to put view model values on
 * views and to send view events back into the models. The click, swipe, seek bar, text and search
 * helpers wrap the given action or observable so user input flows back, and a null argument clears
 * the listener. List views get a BindingRecyclerAdapter or BindingPagerAdapter that is created
 * once per view and afterwards only handed new lists. Images load through Picasso.
 */
package com.altalio.binding;

import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.altalio.entities.MyObservableString;
import com.altalio.utils.CircleTransform;
import com.altalio.utils.ICallback;
import com.altalio.utils.ItemDecorationManager;
import com.altalio.utils.LayoutManagers;
import com.altalio.utils.QueryObserver;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static helpers that the binding classes call to put view model values on views.
 */
public class BindingViewAdapters {

    /**
     * Holds the watcher each EditText was given, so the next bind can remove it. Weak keys let a
     * discarded EditText be collected together with its entry.
     */
    private static final Map<EditText, TextWatcher> textWatchers = new WeakHashMap<>();

    /**
     * On a Toolbar the action goes to the navigation icon.
     */
    public static void bindOnClick(View view, Runnable action) {
        // A null action installs a null listener, so rebinding with no action clears the click.
        View.OnClickListener listener = action == null ? null : v -> action.run();
        if (view instanceof Toolbar)
            ((Toolbar) view).setNavigationOnClickListener(listener);
        else
            view.setOnClickListener(listener);
    }

    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void bindImage(ImageView view, String url) {
        // Picasso rejects an empty path, so an empty or null url becomes null, which starts no
        // image request.
        Picasso.with(view.getContext()).load(TextUtils.isEmpty(url) ? null : url).into(view);
    }

    /**
     * Loads a round avatar.
     */
    public static void bindRoundImage(ImageView view, String url) {
        // Uses the same empty-url handling as bindImage, with a CircleTransform added.
        Picasso.with(view.getContext()).load(TextUtils.isEmpty(url) ? null : url)
                .transform(new CircleTransform(Color.WHITE)).into(view);
    }

    public static void bindProgress(SeekBar seekBar, ObservableInt value) {
        // A null value only removes the listener and leaves the current progress as it is.
        if (value == null) {
            seekBar.setOnSeekBarChangeListener(null);
            return;
        }
        // The progress is written only when it differs, and before the new listener is attached.
        // Any listener still attached sees fromUser as false and ignores the write.
        if (seekBar.getProgress() != value.get())
            seekBar.setProgress(value.get());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user are written back, so setting the progress from
                // code never loops back into value.
                if (fromUser)
                    value.set(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Two-way: the view shows the string, and typing sets it.
     */
    public static void bindEditText(EditText view, MyObservableString text) {
        // The previous watcher is removed first, so repeated binds never stack watchers and
        // setText below cannot echo into the old string.
        TextWatcher old = textWatchers.remove(view);
        if (old != null)
            view.removeTextChangedListener(old);
        if (text == null)
            return;
        // A null string shows as empty text.
        String value = text.get() == null ? "" : text.get();
        // The text is replaced only when it differs, so the cursor stays where the user left it
        // while the model echoes their typing. After a replacement the cursor goes to the end: for
        // a five-character value, it lands after the fifth character.
        if (!value.equals(view.getText().toString())) {
            view.setText(value);
            view.setSelection(value.length());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equality check skips writing a value the string already holds, which also
                // stops the model from re-notifying when the bind above set the text.
                if (!s.toString().equals(text.get()))
                    text.set(s.toString());
            }
        };
        view.addTextChangedListener(watcher);
        textWatchers.put(view, watcher);
    }

    public static String convertObservableStringToString(MyObservableString text) {
        // A null observable gives null, not an empty string.
        return text == null ? null : text.get();
    }

    /**
     * A fling over the view runs the action.
     */
    public static void bindSwipe(View view, Runnable action) {
        if (action == null) {
            view.setOnTouchListener(null);
            return;
        }
        GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture; without it the detector would not
                // get the later events that make up a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                action.run();
                return true;
            }
        });
        // Since onDown returns true, every touch is consumed here, so the view's own onTouchEvent,
        // and with it its click handling, does not run.
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public static void bindSearchViewHint(SearchView view, int hintRes, boolean iconified) {
        // hintRes is a string resource id, resolved against the view's context.
        view.setQueryHint(view.getContext().getString(hintRes));
        view.setIconifiedByDefault(iconified);
    }

    /**
     * Every change of the query text goes to the observer's string.
     */
    public static void bindSearchViewListener(SearchView view, QueryObserver queryObserver) {
        // A null observer only removes the query listener.
        if (queryObserver == null) {
            view.setOnQueryTextListener(null);
            return;
        }
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit leaves the SearchView's default submit handling in
                // place; only text changes are forwarded.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change is written, including clearing the text to empty.
                queryObserver.getObservableString().set(newText);
                return true;
            }
        });
    }

    /**
     * Rows are the layout bound to each item through variableId; scrollToEnd keeps the last row in
     * sight as rows are added.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(RecyclerView recyclerView, ObservableList<T> items, int layoutId, int variableId, boolean scrollToEnd) {
        BindingRecyclerAdapter<T> adapter;
        // An existing BindingRecyclerAdapter is reused, so layoutId, variableId and scrollToEnd
        // take effect only on the first bind. Later binds only pass the new list.
        if (recyclerView.getAdapter() instanceof BindingRecyclerAdapter) {
            adapter = (BindingRecyclerAdapter<T>) recyclerView.getAdapter();
        } else {
            adapter = new BindingRecyclerAdapter<>(layoutId, variableId, scrollToEnd);
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(items);
    }

    public static void setAnimatorManager(RecyclerView recyclerView, RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public static void setDecoratorManager(RecyclerView recyclerView, ItemDecorationManager.ItemDecorationFactory factory) {
        // Each call adds another decoration, and decorations already on the view stay.
        recyclerView.addItemDecoration(factory.create(recyclerView));
    }

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagers.LayoutManagerFactory factory) {
        recyclerView.setLayoutManager(factory.create(recyclerView));
    }

    @SuppressWarnings("unchecked")
    public static <T> void setPagerAdapter(ViewPager viewPager, ObservableList<T> items, int layoutId, int variableId) {
        BindingPagerAdapter<T> adapter;
        // As with the recycler adapter, the layout and variable apply only when the pager adapter
        // is first created.
        if (viewPager.getAdapter() instanceof BindingPagerAdapter) {
            adapter = (BindingPagerAdapter<T>) viewPager.getAdapter();
        } else {
            adapter = new BindingPagerAdapter<>(layoutId, variableId);
            viewPager.setAdapter(adapter);
        }
        adapter.setItems(items);
    }

    /**
     * The callback receives the position of each page that becomes current.
     */
    public static void setPagerAdapter(ViewPager viewPager, ICallback<Integer> pageCallback) {
        // This clears every page change listener on the pager, including ones added elsewhere, so
        // rebinding never stacks callbacks.
        viewPager.clearOnPageChangeListeners();
        if (pageCallback != null)
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    pageCallback.onResponse(position);
                }
            });
    }
}
