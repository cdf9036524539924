/*
 * Assigns each data binding field name a fixed int id, numbered consecutively from 0 through 74,
 * with the names in ascending character order. These ids index the name array in DataBinderMapper,
 * so the two lists must keep the same order and length for convertBrIdToString to map an id back
 * to its name.
 */
package com.altalio;

/**
 * Holds only static int constants, with no state or methods, so it is used purely for its values.
 */
public class BR {
  /**
   * _all has id 0 and sorts first because the underscore's character code is below every lowercase
   * letter that starts the other names.
   */
  public static final int _all = 0;

  public static final int addVM = 1;

  public static final int approved = 2;

  public static final int authorized = 3;

  public static final int ava = 4;

  public static final int avatar = 5;

  public static final int awaiting = 6;

  public static final int categoryString = 7;

  public static final int chatVM = 8;

  public static final int confirms = 9;

  public static final int confirmsVM = 10;

  public static final int count = 11;

  public static final int currentMeeting = 12;

  public static final int currentRef = 13;

  public static final int currentType = 14;

  public static final int dateString = 15;

  public static final int dateText = 16;

  public static final int desc = 17;

  public static final int detailVM = 18;

  public static final int disapproved = 19;

  public static final int edit = 20;

  public static final int editDate = 21;

  public static final int editPhoto = 22;

  public static final int editVM = 23;

  public static final int editable = 24;

  public static final int emptyInput = 25;

  public static final int error = 26;

  public static final int errorDesc = 27;

  public static final int filterVM = 28;

  public static final int gender = 29;

  public static final int haveConfirms = 30;

  public static final int haveMeetings = 31;

  public static final int hidden = 32;

  public static final int href = 33;

  public static final int isApproved = 34;

  public static final int isButtonOnTop = 35;

  public static final int isChecked = 36;

  public static final int isMine = 37;

  public static final int isPreviewed = 38;

  public static final int isRejected = 39;

  /**
   * Example: item is 40, and DataBinderMapper's sKeys[40] holds "item", so
   * convertBrIdToString(BR.item) returns "item".
   */
  public static final int item = 40;

  public static final int items = 41;

  public static final int lastMessage = 42;

  public static final int link = 43;

  public static final int loadMessages = 44;

  public static final int loading = 45;

  public static final int loginVM = 46;

  public static final int mainVM = 47;

  public static final int mapVM = 48;

  public static final int meetingDescription = 49;

  public static final int meetingName = 50;

  public static final int message = 51;

  public static final int messages = 52;

  public static final int mute = 53;

  public static final int myMeetingsVM = 54;

  public static final int myPreview = 55;

  public static final int name = 56;

  public static final int needNolog = 57;

  public static final int openEmoji = 58;

  public static final int photos = 59;

  public static final int pickedDate = 60;

  public static final int position = 61;

  public static final int preAva = 62;

  public static final int preVM = 63;

  public static final int profileVM = 64;

  public static final int progress = 65;

  public static final int setViewModel = 66;

  public static final int showCategory = 67;

  public static final int showTint = 68;

  public static final int status = 69;

  public static final int text = 70;

  public static final int title = 71;

  public static final int unread = 72;

  public static final int userName = 73;

  /**
   * viewModel is the last id, 74; any id above it falls outside sKeys and converts to null.
   */
  public static final int viewModel = 74;
}
