/*
 * Describes the server calls the view models make, each returned as an rx Observable, plus the
 * Gson the implementation parses with.
 */
package com.altalio.services;

import com.altalio.entities.Chat;
import com.altalio.entities.Confirm;
import com.altalio.entities.Meeting;
import com.altalio.entities.MeetingType;
import com.altalio.entities.Message;
import com.altalio.entities.RestResponse;
import com.altalio.entities.User;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IDataService {

    /**
     * href is the user's href as the server returns it, absolute or relative to the server.
     */
    Observable<User> getUser(String href);

    Observable<List<Chat>> getChatList();

    Observable<List<Message>> getMessages(String id);

    Observable<Object> deleteChat(Integer id);

    Observable<Object> muteChat(String id, Map<String, String> body);

    /**
     * The slug fills the chat's id path segment in the users request.
     */
    Observable<List<User>> getUsers(String slug);

    Observable<RestResponse<List<MeetingType>>> getTypes();

    Observable<List<Confirm>> getConfirms();

    Observable<Confirm> sendConfirm(Meeting meeting);

    /**
     * approved is sent as the is_approved form value exactly as given.
     */
    Observable<Object> sendApprove(String id, String approved);

    Observable<Object> sendReject(String id, String rejected);

    /**
     * Filters: lat, lng, only_my, category, age_from, age_to, search.
     */
    Observable<List<Meeting>> getLocalMeetingList(Map<String, String> parameters);

    Observable<Meeting> createMeeting(Meeting meeting);

    Observable<Object> editMeeting(Meeting meeting, Integer id);

    /**
     * The same instance that parses responses, so callers can read or write JSON in the server's
     * date format.
     */
    Gson getGson();
}
