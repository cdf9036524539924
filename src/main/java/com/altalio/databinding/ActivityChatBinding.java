/*
 * Binds the chat screen's views to a ChatViewModel. The constructor finds the layout's views by
 * index, and each change to the view model, its newMessage string or its messages list sets a bit
 * in mDirtyFlags. executeBindings later takes and clears those bits, reads only the view-model
 * values the set bits cover, and pushes them into the views through BindingViewAdapters: click
 * handlers, the message input, visibilities and the RecyclerView's adapter and layout manager.
 * Until a view model is supplied through setChatVM or setVariable, the views are bound with
 * default values.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.entities.MyObservableString;
import com.altalio.features.chat.viewmodel.ChatViewModel;
import com.altalio.features.chat.viewmodel.MessageViewModel;
import com.altalio.utils.LayoutManagers;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class ActivityChatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no bound expressions, mapped to their slots (8 to 10) in the array that
     * mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.textView, 9);
        sViewsWithIds.put(R.id.emojicon_text_view, 10);
    }
    // views
    @NonNull
    public final ImageView button3;
    @NonNull
    public final EmojiconEditText editText;
    @NonNull
    public final ImageView emojiconTextView;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final RelativeLayout relativeLayout;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final CrystalPreloader preloader;
    @NonNull
    private final TextView nologTextView;
    @NonNull
    private final Button billingButton;
    @NonNull
    public final LinearLayout textView;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private ChatViewModel mChatVM;
    // listeners
    private RunnableImpl mChatVMSendMessageRunnable;
    private RunnableImpl1 mChatVMStartBillingRunnable;

    /**
     * -1 marks everything dirty until invalidateAll sets the single 0x40 bit; bits are 0x1
     * newMessage, 0x2 messages, 0x4 the view model, 0x8 needNolog, 0x10 loadMessages, 0x20
     * emptyInput, 0x40 full rebind.
     */
    private long mDirtyFlags = -1L;
    public ActivityChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots this binding listens to: 0 newMessage, 1 messages, 2
        // the view model, the same numbering onFieldChange receives as localFieldId.
        super(bindingComponent, root, 3);
        // Fills 11 slots: indexes 0 to 7 come from views tagged in the layout, and 8 to 10 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.button3 = (ImageView) bindings[5];
        // The tag was only needed by mapBindings to find the view, so it is cleared once the view
        // is stored.
        this.button3.setTag(null);
        this.editText = (EmojiconEditText) bindings[4];
        this.editText.setTag(null);
        this.emojiconTextView = (ImageView) bindings[10];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.preloader = (CrystalPreloader) bindings[3];
        this.preloader.setTag(null);
        this.nologTextView = (TextView) bindings[6];
        this.nologTextView.setTag(null);
        this.billingButton = (Button) bindings[7];
        this.billingButton.setTag(null);
        this.textView = (LinearLayout) bindings[9];
        this.toolbar = (Toolbar) bindings[8];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and 0x40 lies inside every mask checked in
                // executeBindings, so the next pass rebinds every view, including the layout
                // manager.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.chatVM is accepted; any other id returns false and changes nothing.
        if (BR.chatVM == variableId) {
            setChatVM((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setChatVM(@Nullable ChatViewModel ChatVM) {
        // Moves slot 2's listener from the previous view model to this one, so onChangeChatVM
        // hears the new model's property changes.
        updateRegistration(2, ChatVM);
        this.mChatVM = ChatVM;
        synchronized(this) {
            // 0x4 lies in every mask in executeBindings except the 0x40-only check, so a new view
            // model refreshes every view-model value but does not recreate the layout manager.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chatVM);
        super.requestRebind();
    }
    @Nullable
    public ChatViewModel getChatVM() {
        return mChatVM;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when the change set a dirty bit; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChatVMNewMessage((MyObservableString) object, fieldId);
            case 1 :
                return onChangeChatVMMessages((ObservableArrayList<MessageViewModel>) object, fieldId);
            case 2 :
                return onChangeChatVM((ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatVMNewMessage(MyObservableString newMessage, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks the text dirty; any specific property id
            // returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChatVMMessages(ObservableArrayList<MessageViewModel> messages, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChatVM(ChatViewModel chatVM, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Property-specific ids set narrower bits. For example, a needNolog change (0x8)
            // passes only the 0x4c check, so only the list area, notice text and billing button
            // visibilities are rebound.
            case BR.needNolog: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // A new messages list on the view model sets the same bit as a change inside the list,
            // so both re-read chatVM.messages and re-register slot 1.
            case BR.messages: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.loadMessages: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.emptyInput: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int chatVMEmptyInputViewGONEViewVISIBLE = 0;
        boolean chatVMLoadMessages = false;
        boolean chatVMNotNeedNolog = false;
        android.databinding.ObservableArrayList<MessageViewModel> chatVMMessages = null;
        boolean chatVMNeedNolog = false;
        boolean chatVMEmptyInput = false;
        com.altalio.entities.MyObservableString chatVMNewMessage = null;
        java.lang.Runnable chatVMStartBillingRunnable = null;
        java.lang.Runnable chatVMSendMessageRunnable = null;
        com.altalio.features.chat.viewmodel.ChatViewModel chatVM = mChatVM;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7f covers all seven meaningful bits; if none is set, no view-model value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x54L) != 0) {

                        if (chatVM != null) {
                            // read chatVM.loadMessages
                            chatVMLoadMessages = chatVM.isLoadMessages();
                        }
                }
                if ((dirtyFlags & 0x45L) != 0) {


                        if (chatVM != null) {
                            // read chatVM.newMessage
                            chatVMNewMessage = chatVM.newMessage;
                        }
                        // Moves slot 0's listener to the current newMessage object, or drops it
                        // when there is no view model.
                        updateRegistration(0, chatVMNewMessage);
                }
                if ((dirtyFlags & 0x44L) != 0) {


                        if (chatVM != null) {
                            // read chatVM::sendMessage
                            if (mChatVMSendMessageRunnable == null) {
                                mChatVMSendMessageRunnable = new RunnableImpl();
                            }
                            // One runnable instance is kept across passes and repointed at the
                            // current view model; setValue returns it because chatVM is non-null
                            // here.
                            chatVMSendMessageRunnable = mChatVMSendMessageRunnable.setValue(chatVM);
                            // read chatVM::startBilling
                            if (mChatVMStartBillingRunnable == null) {
                                mChatVMStartBillingRunnable = new RunnableImpl1();
                            }
                            chatVMStartBillingRunnable = mChatVMStartBillingRunnable.setValue(chatVM);
                        }
                }
                // Example: emptyInput true gives View.GONE and hides the send button; with no view
                // model, emptyInput stays false and the button is VISIBLE.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (chatVM != null) {
                            // read chatVM.emptyInput
                            chatVMEmptyInput = chatVM.getEmptyInput();
                        }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(chatVMEmptyInput) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read chatVM.emptyInput ? View.GONE : View.VISIBLE
                        chatVMEmptyInputViewGONEViewVISIBLE = ((chatVMEmptyInput) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // needNolog and its negation drive opposite views: the list area shows when it is
                // false, while the notice text and billing button show when it is true; with no
                // view model it is false.
                if ((dirtyFlags & 0x4cL) != 0) {

                        if (chatVM != null) {
                            // read chatVM.needNolog
                            chatVMNeedNolog = chatVM.isNeedNolog();
                        }


                        // read !chatVM.needNolog
                        chatVMNotNeedNolog = !chatVMNeedNolog;
                }
                if ((dirtyFlags & 0x46L) != 0) {


                        if (chatVM != null) {
                            // read chatVM.messages
                            chatVMMessages = chatVM.messages;
                        }
                        // Moves slot 1's listener to the current messages list, or drops it when
                        // the list or view model is null.
                        updateRegistration(1, chatVMMessages);
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.button3.setVisibility(chatVMEmptyInputViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // With no view model, both runnables stay null and are passed on as null.
            com.altalio.binding.BindingViewAdapters.bindOnClick(this.button3, chatVMSendMessageRunnable);
            com.altalio.binding.BindingViewAdapters.bindOnClick(this.billingButton, chatVMStartBillingRunnable);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.altalio.binding.BindingViewAdapters.bindEditText(this.editText, chatVMNewMessage);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            com.altalio.binding.BindingViewAdapters.setVisibility(this.relativeLayout, chatVMNotNeedNolog);
            com.altalio.binding.BindingViewAdapters.setVisibility(this.nologTextView, chatVMNeedNolog);
            com.altalio.binding.BindingViewAdapters.setVisibility(this.billingButton, chatVMNeedNolog);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // 0x40 is set only by invalidateAll, so a new layout manager is made only on a full
            // rebind.
            com.altalio.binding.BindingViewAdapters.setLayoutManager(this.recyclerView, com.altalio.utils.LayoutManagers.linear(true));
        }
        if ((dirtyFlags & 0x46L) != 0) {

            // Passes the messages list with the item_message layout and BR.item as the row
            // variable; the list is null when there is no view model.
            com.altalio.binding.BindingViewAdapters.setAdapter(this.recyclerView, chatVMMessages, R.layout.item_message, BR.item, true);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            com.altalio.binding.BindingViewAdapters.setVisibility(this.preloader, chatVMLoadMessages);
        }
    }
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChatBinding)DataBindingUtil.inflate(inflater, R.layout.activity_chat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check applies.
        return bind(inflater.inflate(R.layout.activity_chat, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root view whose tag does not identify this layout, so a binding is never
        // built over the wrong view tree.
        if (!"layout/activity_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatBinding(bindingComponent, view);
    }
    /**
     * Click handler that calls startBilling on the stored view model; setValue returns null for a
     * null model, so no handler exists without one.
     */
    public static class RunnableImpl1 implements Runnable {
        private ChatViewModel value;
        public RunnableImpl1 setValue(ChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void run() {
            value.startBilling();
        }
    }
    /**
     * Click handler that calls sendMessage on the stored view model; like RunnableImpl1, setValue
     * yields null when given no model.
     */
    public static class RunnableImpl implements Runnable {
        private ChatViewModel value;
        public RunnableImpl setValue(ChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void run() {
            value.sendMessage();
        }
    }
}
