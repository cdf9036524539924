/*
 * Maps layout resource ids and layout tag strings to view binding objects, and binding field ids
 * to their names. A caller can turn a root view's tag into a layout id with getLayoutId, then pass
 * that id with the view to getDataBinder, which calls the matching binding class's static bind
 * method. A miss at either step yields 0 or null rather than an exception. convertBrIdToString
 * reads a static name array held in a nested class, and that array's order must line up with the
 * integer constants in BR.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;
    public DataBinderMapper() {
    }

    /**
     * Dispatches on the layout resource id alone and passes the view unchanged, together with the
     * component, to the chosen binding class's static bind. For example, a layoutId equal to
     * R.layout.item_chat returns ItemChatBinding.bind(view, bindingComponent). Every case returns,
     * so no layout falls through into another. The case labels must be compile-time constant ids
     * for the switch to compile.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        switch(layoutId) {
                case com.altalio.R.layout.activity_billing:
                    return com.altalio.databinding.ActivityBillingBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_chat:
                    return com.altalio.databinding.ActivityChatBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_detail_meeting:
                    return com.altalio.databinding.ActivityDetailMeetingBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_filter:
                    return com.altalio.databinding.ActivityFilterBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_login:
                    return com.altalio.databinding.ActivityLoginBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_main:
                    return com.altalio.databinding.ActivityMainBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_profile:
                    return com.altalio.databinding.ActivityProfileBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_profile_edit:
                    return com.altalio.databinding.ActivityProfileEditBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.activity_set_meeting:
                    return com.altalio.databinding.ActivitySetMeetingBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.app_bar_main:
                    return com.altalio.databinding.AppBarMainBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.content_profile:
                    return com.altalio.databinding.ContentProfileBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.fragment_add_meeting:
                    return com.altalio.databinding.FragmentAddMeetingBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.fragment_chats:
                    return com.altalio.databinding.FragmentChatsBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.fragment_map:
                    return com.altalio.databinding.FragmentMapBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.fragment_my_confirms:
                    return com.altalio.databinding.FragmentMyConfirmsBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.fragment_my_meetings:
                    return com.altalio.databinding.FragmentMyMeetingsBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_chat:
                    return com.altalio.databinding.ItemChatBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_confirm:
                    return com.altalio.databinding.ItemConfirmBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_dummy:
                    return com.altalio.databinding.ItemDummyBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_filter:
                    return com.altalio.databinding.ItemFilterBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_message:
                    return com.altalio.databinding.ItemMessageBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_my_meeting:
                    return com.altalio.databinding.ItemMyMeetingBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_photo_recycler:
                    return com.altalio.databinding.ItemPhotoRecyclerBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_spinner_category:
                    return com.altalio.databinding.ItemSpinnerCategoryBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.item_user:
                    return com.altalio.databinding.ItemUserBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.layout_preview2:
                    return com.altalio.databinding.LayoutPreview2Binding.bind(view, bindingComponent);
                case com.altalio.R.layout.nav_header_main:
                    return com.altalio.databinding.NavHeaderMainBinding.bind(view, bindingComponent);
                case com.altalio.R.layout.view_info_load:
                    return com.altalio.databinding.ViewInfoLoadBinding.bind(view, bindingComponent);
        }
        // Any id not listed, including 0 from a failed getLayoutId lookup, lands here, so callers
        // receive null instead of an exception and must check for it.
        return null;
    }

    /**
     * This multi-view overload returns null for every layout id and every input, so none of the
     * layouts above can be bound through it.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
        int layoutId) {
        return null;
    }

    /**
     * Converts a layout tag of the form layout/<name>_0 into that layout's resource id, returning
     * 0 for a null tag or any tag not listed. Switching on hashCode first narrows the search to
     * one case, and the equals check inside that case confirms the exact string.
     */
    int getLayoutId(String tag) {
        // A null tag returns here before hashCode is called, since calling it on null would throw
        // a NullPointerException.
        if(tag == null) {
            return 0;
        }
        // Example: for "layout/item_chat_0" the hash selects one case, equals matches and
        // R.layout.item_chat is returned; any other string, such as "layout/item_chat_1", fails
        // the equals check even if its hash collides with a case, and ends at the final return of
        // 0.
        final int code = tag.hashCode();
        // The case labels are int values compared against tag.hashCode(); String.hashCode is
        // defined by a fixed formula over the characters, so the same tag gives the same code on
        // every run, which lets these values sit in the source as constants.
        switch(code) {
            case -2022043662: {
                if(tag.equals("layout/item_dummy_0")) {
                    return com.altalio.R.layout.item_dummy;
                }
                // A tag whose hash matches but whose text differs breaks out here instead of
                // falling into the next case, then reaches the return of 0 below.
                break;
            }
            case -1881166511: {
                if(tag.equals("layout/item_message_0")) {
                    return com.altalio.R.layout.item_message;
                }
                break;
            }
            case -1768781744: {
                if(tag.equals("layout/item_chat_0")) {
                    return com.altalio.R.layout.item_chat;
                }
                break;
            }
            case -1508187980: {
                if(tag.equals("layout/activity_filter_0")) {
                    return com.altalio.R.layout.activity_filter;
                }
                break;
            }
            case -1245263414: {
                if(tag.equals("layout/item_confirm_0")) {
                    return com.altalio.R.layout.item_confirm;
                }
                break;
            }
            case -1243181053: {
                if(tag.equals("layout/item_user_0")) {
                    return com.altalio.R.layout.item_user;
                }
                break;
            }
            case -1156525709: {
                if(tag.equals("layout/view_info_load_0")) {
                    return com.altalio.R.layout.view_info_load;
                }
                break;
            }
            case -1151040848: {
                if(tag.equals("layout/item_filter_0")) {
                    return com.altalio.R.layout.item_filter;
                }
                break;
            }
            case -1094752959: {
                if(tag.equals("layout/activity_billing_0")) {
                    return com.altalio.R.layout.activity_billing;
                }
                break;
            }
            case -936331300: {
                if(tag.equals("layout/item_spinner_category_0")) {
                    return com.altalio.R.layout.item_spinner_category;
                }
                break;
            }
            case -775115036: {
                if(tag.equals("layout/item_photo_recycler_0")) {
                    return com.altalio.R.layout.item_photo_recycler;
                }
                break;
            }
            case -632381111: {
                if(tag.equals("layout/activity_detail_meeting_0")) {
                    return com.altalio.R.layout.activity_detail_meeting;
                }
                break;
            }
            case -589643166: {
                if(tag.equals("layout/fragment_chats_0")) {
                    return com.altalio.R.layout.fragment_chats;
                }
                break;
            }
            case -576634065: {
                if(tag.equals("layout/content_profile_0")) {
                    return com.altalio.R.layout.content_profile;
                }
                break;
            }
            case -477551781: {
                if(tag.equals("layout/nav_header_main_0")) {
                    return com.altalio.R.layout.nav_header_main;
                }
                break;
            }
            case -447438621: {
                if(tag.equals("layout/fragment_map_0")) {
                    return com.altalio.R.layout.fragment_map;
                }
                break;
            }
            case -237232145: {
                if(tag.equals("layout/activity_login_0")) {
                    return com.altalio.R.layout.activity_login;
                }
                break;
            }
            case -85764295: {
                if(tag.equals("layout/app_bar_main_0")) {
                    return com.altalio.R.layout.app_bar_main;
                }
                break;
            }
            case 143693652: {
                if(tag.equals("layout/activity_chat_0")) {
                    return com.altalio.R.layout.activity_chat;
                }
                break;
            }
            case 366786799: {
                if(tag.equals("layout/activity_profile_0")) {
                    return com.altalio.R.layout.activity_profile;
                }
                break;
            }
            case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    return com.altalio.R.layout.activity_main;
                }
                break;
            }
            case 547285138: {
                if(tag.equals("layout/fragment_my_meetings_0")) {
                    return com.altalio.R.layout.fragment_my_meetings;
                }
                break;
            }
            case 554443360: {
                if(tag.equals("layout/item_my_meeting_0")) {
                    return com.altalio.R.layout.item_my_meeting;
                }
                break;
            }
            case 586891757: {
                if(tag.equals("layout/fragment_my_confirms_0")) {
                    return com.altalio.R.layout.fragment_my_confirms;
                }
                break;
            }
            case 659555804: {
                if(tag.equals("layout/activity_profile_edit_0")) {
                    return com.altalio.R.layout.activity_profile_edit;
                }
                break;
            }
            case 955764452: {
                if(tag.equals("layout/activity_set_meeting_0")) {
                    return com.altalio.R.layout.activity_set_meeting;
                }
                break;
            }
            case 1115706155: {
                if(tag.equals("layout/layout_preview2_0")) {
                    return com.altalio.R.layout.layout_preview2;
                }
                break;
            }
            case 2021863908: {
                if(tag.equals("layout/fragment_add_meeting_0")) {
                    return com.altalio.R.layout.fragment_add_meeting;
                }
                break;
            }
        }
        // 0 is the not-found result for both null and unknown tags; it matches no case in
        // getDataBinder, so passing it on yields null there.
        return 0;
    }

    /**
     * Returns the binding field name for a BR id by indexing the array directly, so each id must
     * equal its name's position. For example, id 40 gives "item" and id 74 gives "viewModel",
     * while -1 or 75 fail the bounds check and give null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The names live in a nested class, so the array is built when that class is first
     * initialized, which is on the first call to convertBrIdToString, because even the bounds
     * check reads sKeys.length.
     */
    private static class InnerBrLookup {
        /**
         * Index i holds the name of the BR constant whose value is i, giving 75 entries for the
         * values 0 through 74. Inserting, removing or reordering an entry without the same change
         * in BR makes convertBrIdToString return the wrong name for every later id.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"addVM"
            ,"approved"
            ,"authorized"
            ,"ava"
            ,"avatar"
            ,"awaiting"
            ,"categoryString"
            ,"chatVM"
            ,"confirms"
            ,"confirmsVM"
            ,"count"
            ,"currentMeeting"
            ,"currentRef"
            ,"currentType"
            ,"dateString"
            ,"dateText"
            ,"desc"
            ,"detailVM"
            ,"disapproved"
            ,"edit"
            ,"editDate"
            ,"editPhoto"
            ,"editVM"
            ,"editable"
            ,"emptyInput"
            ,"error"
            ,"errorDesc"
            ,"filterVM"
            ,"gender"
            ,"haveConfirms"
            ,"haveMeetings"
            ,"hidden"
            ,"href"
            ,"isApproved"
            ,"isButtonOnTop"
            ,"isChecked"
            ,"isMine"
            ,"isPreviewed"
            ,"isRejected"
            ,"item"
            ,"items"
            ,"lastMessage"
            ,"link"
            ,"loadMessages"
            ,"loading"
            ,"loginVM"
            ,"mainVM"
            ,"mapVM"
            ,"meetingDescription"
            ,"meetingName"
            ,"message"
            ,"messages"
            ,"mute"
            ,"myMeetingsVM"
            ,"myPreview"
            ,"name"
            ,"needNolog"
            ,"openEmoji"
            ,"photos"
            ,"pickedDate"
            ,"position"
            ,"preAva"
            ,"preVM"
            ,"profileVM"
            ,"progress"
            ,"setViewModel"
            ,"showCategory"
            ,"showTint"
            ,"status"
            ,"text"
            ,"title"
            ,"unread"
            ,"userName"
            ,"viewModel"
        };
    }
}
