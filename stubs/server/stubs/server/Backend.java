// A stand-in backend for running and testing the app here: HTTPS REST and the WSS chat on
// localhost:8443, answered from in-memory state, with a certificate made at start that the JVM trusts.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import okio.Buffer;

import org.conscrypt.Conscrypt;

/**
 * Chats are one per meeting and share the meeting's id; a chat's users are the meeting's owner and
 * its approved requesters. Users, photos, meetings and confirms share one id counter.
 */
public class Backend {

    public static final int PORT = 8443;
    public static final String TRUST_PASSWORD = "changeit";
    private static final String[] TYPES = {"Sport", "Walk", "Coffee", "Cinema"};
    private static final double RADIUS_KM = 50;

    private static HeldCertificate certificate;
    private static File trustStore;

    private final Gson gson = new Gson();
    private final HttpUrl base = HttpUrl.get("https://localhost:" + PORT + "/");
    private MockWebServer server;

    private int lastId = 0;
    private final Map<String, Person> byToken = new HashMap<>();
    private final Map<String, Person> bySocialId = new HashMap<>();
    private final Map<Integer, Person> people = new HashMap<>();
    private final Map<Integer, Photo> photos = new HashMap<>();
    private final Map<Integer, Meeting> meetings = new LinkedHashMap<>();
    private final Map<Integer, Confirm> confirms = new LinkedHashMap<>();
    private final Map<Integer, Map<WebSocket, Person>> sockets = new HashMap<>();

    static class Person {
        int id;
        String token, firstName, about, birthday, imgDefault;
        Boolean gender;
        boolean needPayment;
        Photo avatar;
        List<Photo> photos = new ArrayList<>();
        Set<Integer> muted = new HashSet<>(), deleted = new HashSet<>();
        Map<Integer, Integer> read = new HashMap<>();
    }

    static class Photo {
        int id;
        Person owner;
        String name;
        byte[] bytes;
    }

    static class Meeting {
        int id;
        Person owner;
        String title, description;
        Integer category;
        Date date;
        Double lat, lng;
        boolean active = true;
        List<Message> messages = new ArrayList<>();
    }

    static class Confirm {
        int id;
        Person user;
        Meeting meeting;
        Date created = new Date();
        boolean approved, rejected;
    }

    static class Message {
        Person author;
        String text;
        Date created = new Date();
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend();
        backend.start();
        System.out.println("Backend at " + backend.base + " (app setting server_address: localhost:" + PORT + "/)");
        System.out.println("To trust it from another JVM: -Djavax.net.ssl.trustStore=" + trustStore
                + " -Djavax.net.ssl.trustStorePassword=" + TRUST_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    /**
     * Points this JVM's default trust store at one holding the server's certificate (made once per
     * class loader), so every OkHttpClient made after this call trusts the server.
     */
    public void start() throws Exception {
        synchronized (Backend.class) {
            if (certificate == null) {
                certificate = new HeldCertificate.Builder()
                        .commonName("localhost")
                        .addSubjectAlternativeName("localhost")
                        .addSubjectAlternativeName("127.0.0.1")
                        .build();
                trustStore = writeTrustStore(certificate.certificate());
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        // Conscrypt serves TLS here: under Robolectric, whose Conscrypt provider comes first only
        // during a test, the JDK's TLS fails to set up when its first handshake falls in a test.
        HandshakeCertificates handshake = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(new KeyManager[] {handshake.keyManager()}, new TrustManager[] {handshake.trustManager()}, null);
        server = new MockWebServer();
        server.useHttps(tls.getSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/chat/") && "websocket".equalsIgnoreCase(request.getHeader("Upgrade")))
                    return openSocket(request.getPath());
                return route(request.getMethod(), request.getPath(), request.getHeader("Authorization"),
                        request.getBody().readByteArray());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), PORT);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * The issuers the JVM trusts now plus the server's certificate, in a temporary PKCS12 file.
     */
    private static File writeTrustStore(X509Certificate own) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        int i = 0;
        for (X509Certificate issuer : ((X509TrustManager) factory.getTrustManagers()[0]).getAcceptedIssuers())
            keyStore.setCertificateEntry("ca" + i++, issuer);
        keyStore.setCertificateEntry("backend", own);
        File file = File.createTempFile("backend-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, TRUST_PASSWORD.toCharArray());
        }
        return file;
    }

    // ---- seeding and inspection for tests ----

    /** A user as if signed in through a social network; returns the bare token. */
    public synchronized String addUser(String firstName) {
        Person person = newPerson("test:" + (lastId + 1));
        person.firstName = firstName;
        return person.token;
    }

    /** The birthday is "yyyy-MM-dd"; gender true is male. */
    public synchronized void setProfile(String token, boolean gender, String birthday) {
        editUser(byToken.get(token), obj("gender", gender, "birthday", birthday));
    }

    public synchronized void setNeedPayment(String token, boolean needPayment) {
        byToken.get(token).needPayment = needPayment;
    }

    /** Returns the meeting's id, which is also its chat's id. */
    public synchronized int addMeeting(String token, String title, String description, int category, double lat, double lng) {
        return createMeeting(byToken.get(token), obj("title", title, "description", description, "category", category,
                "coordinates", obj("lat", lat, "lng", lng))).get("id").getAsInt();
    }

    /** A join request of the token's user; returns the confirm id. */
    public synchronized int requestJoin(String token, int meetingId) {
        return request(byToken.get(token), meetings.get(meetingId)).id;
    }

    public synchronized void approve(int confirmId) {
        confirms.get(confirmId).approved = true;
    }

    /** Stores a message in the chat and sends it to the chat's open sockets. */
    public synchronized void addMessage(String token, int chatId, String text) {
        post(byToken.get(token), meetings.get(chatId), text);
    }

    /** The meeting as its owner sees it, cancelled (is_active false) or not. */
    public synchronized JsonObject meeting(int id) {
        return meetingJson(meetings.get(id), meetings.get(id).owner);
    }

    public synchronized int confirmCount(int meetingId) {
        int count = 0;
        for (Confirm confirm : confirms.values())
            if (confirm.meeting.id == meetingId)
                count++;
        return count;
    }

    public synchronized List<String> messages(int chatId) {
        List<String> texts = new ArrayList<>();
        for (Message message : meetings.get(chatId).messages)
            texts.add(message.text);
        return texts;
    }

    /** Any GET endpoint's answer as the token's user, e.g. get(token, "chats/"). */
    public JsonElement get(String token, String path) {
        return JsonParser.parseString(route("GET", "/" + path, "Token " + token, new byte[0]).getBody().readUtf8());
    }

    // ---- REST ----

    private synchronized MockResponse route(String method, String target, String authorization, byte[] body) {
        HttpUrl url = base.resolve(target);
        List<String> segments = url.pathSegments();
        String path = url.encodedPath().substring(1);
        if (method.equals("GET") && path.startsWith("media/") && segments.size() == 3) {
            Photo photo = photos.get(parseId(segments.get(1)));
            return photo == null ? status(404) : new MockResponse()
                    .setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(photo.bytes));
        }
        if (method.equals("POST") && path.equals("api-token-auth/"))
            return json(signIn(parse(body)));

        Person me = authorization == null ? null : byToken.get(authorization.replace("Token ", ""));
        if (me == null)
            return status(401);
        if (method.equals("PUT") && path.startsWith("upload-photo/") && segments.size() == 2)
            return json(obj("photo", photoJson(upload(me, segments.get(1), body))));
        String route = method + " " + path.replaceAll("(^|/)\\d+/", "$1#/");
        Integer id = segments.size() > 1 ? parseId(segments.get(1)) : null;
        switch (route) {
            case "GET user-detail/":
                return json(userJson(me));
            case "PUT user-detail/":
                return json(editUser(me, parse(body)));
            case "GET unread-confirms/":
                return json(obj("data", obj("unread", confirmList(me).size())));
            case "GET total-unread/":
                return json(obj("data", obj("unread_total_count", totalUnread(me))));
            case "PUT set-client-key/":
                return json(obj());
            case "DELETE photos/#/":
                return deletePhoto(me, photos.get(id));
            case "PUT photos/#/avatar/":
                return setAvatar(me, photos.get(id));
            case "GET users/#/":
                return people.containsKey(id) ? json(userJson(people.get(id))) : status(404);
            case "GET meeting-types/":
                JsonArray types = new JsonArray();
                for (int i = 0; i < TYPES.length; i++)
                    types.add(obj("code", i + 1, "name", TYPES[i]));
                return json(obj("data", types));
            case "GET meetings/":
                return json(meetingList(me, url));
            case "POST meetings/":
                return json(createMeeting(me, parse(body)));
            case "PUT meetings/#/":
                return editMeeting(me, meetings.get(id), parse(body));
            case "GET confirms/":
                return json(confirmList(me));
            case "POST confirms/":
                return sendConfirm(me, meetings.get(parseId(form(body, "meeting"))));
            case "PUT confirms/#/":
                return decide(me, confirms.get(id), form(body, "is_approved"), form(body, "is_rejected"));
            case "GET chats/":
                return json(chatList(me));
        }
        Meeting chat = path.startsWith("chats/") ? meetings.get(id) : null;
        if (chat == null || !members(chat).contains(me))
            return status(404);
        switch (route) {
            case "GET chats/#/messages/":
                return json(history(me, chat));
            case "DELETE chats/#/":
                me.deleted.add(chat.id);
                return json(obj());
            case "PUT chats/#/mute/":
                if (parse(body).has("off"))
                    me.muted.add(chat.id);
                else
                    me.muted.remove(chat.id);
                return json(obj());
            case "GET chats/#/users/":
                JsonArray users = new JsonArray();
                for (Person person : members(chat))
                    users.add(userJson(person));
                return json(users);
        }
        return status(404);
    }

    /** The same social network and external id give the same user and token. */
    private JsonObject signIn(JsonObject newUser) {
        String socialId = string(newUser, "social_slug") + ":" + string(newUser, "external_id");
        Person person = bySocialId.get(socialId);
        if (person == null) {
            person = newPerson(socialId);
            person.firstName = string(newUser, "first_name");
            person.imgDefault = string(newUser, "img_default");
        }
        return obj("token", person.token, "href", href(person));
    }

    private Person newPerson(String socialId) {
        Person person = new Person();
        person.id = ++lastId;
        person.token = UUID.randomUUID().toString().replace("-", "");
        people.put(person.id, person);
        byToken.put(person.token, person);
        bySocialId.put(socialId, person);
        return person;
    }

    private JsonObject editUser(Person me, JsonObject edit) {
        if (edit.has("first_name"))
            me.firstName = string(edit, "first_name");
        if (edit.has("about"))
            me.about = string(edit, "about");
        if (edit.has("gender"))
            me.gender = edit.get("gender").getAsBoolean();
        if (edit.has("birthday"))
            me.birthday = string(edit, "birthday");
        return userJson(me);
    }

    /** The first photo becomes the avatar. */
    private Photo upload(Person me, String name, byte[] bytes) {
        Photo photo = new Photo();
        photo.id = ++lastId;
        photo.owner = me;
        photo.name = name;
        photo.bytes = bytes;
        photos.put(photo.id, photo);
        me.photos.add(photo);
        if (me.avatar == null)
            me.avatar = photo;
        return photo;
    }

    private MockResponse deletePhoto(Person me, Photo photo) {
        if (photo == null || photo.owner != me)
            return status(404);
        photos.remove(photo.id);
        me.photos.remove(photo);
        if (me.avatar == photo)
            me.avatar = me.photos.isEmpty() ? null : me.photos.get(0);
        return json(obj());
    }

    private MockResponse setAvatar(Person me, Photo photo) {
        if (photo == null || photo.owner != me)
            return status(404);
        me.avatar = photo;
        return json(obj());
    }

    /**
     * Active meetings only. lat/lng keep those within RADIUS_KM; age_from/age_to compare the
     * owner's age from the birthday (owners without one drop out); gender 1 keeps male owners
     * (gender true), any other value female ones.
     */
    private JsonArray meetingList(Person me, HttpUrl url) {
        String lat = url.queryParameter("lat"), lng = url.queryParameter("lng");
        String category = url.queryParameter("category"), search = url.queryParameter("search");
        String ageFrom = url.queryParameter("age_from"), ageTo = url.queryParameter("age_to");
        String gender = url.queryParameter("gender");
        JsonArray list = new JsonArray();
        for (Meeting meeting : meetings.values()) {
            if (!meeting.active
                    || url.queryParameter("only_my") != null && meeting.owner != me
                    || lat != null && lng != null && distanceKm(meeting, Double.parseDouble(lat), Double.parseDouble(lng)) > RADIUS_KM
                    || category != null && !String.valueOf(meeting.category).equals(category)
                    || search != null && !(meeting.title + " " + meeting.description).toLowerCase().contains(search.toLowerCase())
                    || gender != null && !Boolean.valueOf("1".equals(gender)).equals(meeting.owner.gender))
                continue;
            if (ageFrom != null || ageTo != null) {
                Integer age = meeting.owner.birthday == null ? null
                        : Period.between(LocalDate.parse(meeting.owner.birthday), LocalDate.now()).getYears();
                if (age == null || ageFrom != null && age < Integer.parseInt(ageFrom) || ageTo != null && age > Integer.parseInt(ageTo))
                    continue;
            }
            list.add(meetingJson(meeting, me));
        }
        return list;
    }

    private static double distanceKm(Meeting meeting, double lat, double lng) {
        if (meeting.lat == null)
            return Double.MAX_VALUE;
        double dLat = Math.toRadians(meeting.lat - lat), dLng = Math.toRadians(meeting.lng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(meeting.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private JsonObject createMeeting(Person me, JsonObject body) {
        Meeting meeting = new Meeting();
        meeting.id = ++lastId;
        meeting.owner = me;
        meetings.put(meeting.id, meeting);
        applyEdit(meeting, body);
        return meetingJson(meeting, me);
    }

    private MockResponse editMeeting(Person me, Meeting meeting, JsonObject body) {
        if (meeting == null || meeting.owner != me)
            return status(404);
        applyEdit(meeting, body);
        return json(meetingJson(meeting, me));
    }

    /** Takes only what the owner may change; is_active false cancels. */
    private void applyEdit(Meeting meeting, JsonObject body) {
        if (body.has("title"))
            meeting.title = string(body, "title");
        if (body.has("description"))
            meeting.description = string(body, "description");
        if (body.has("category"))
            meeting.category = body.get("category").getAsInt();
        if (body.has("meeting_date"))
            meeting.date = parseDate(string(body, "meeting_date"));
        if (body.has("coordinates")) {
            meeting.lat = body.getAsJsonObject("coordinates").get("lat").getAsDouble();
            meeting.lng = body.getAsJsonObject("coordinates").get("lng").getAsDouble();
        }
        if (body.has("is_active"))
            meeting.active = body.get("is_active").getAsBoolean();
    }

    /** A user's request to a meeting is made once; asking again returns it. */
    private Confirm request(Person me, Meeting meeting) {
        for (Confirm confirm : confirms.values())
            if (confirm.user == me && confirm.meeting == meeting)
                return confirm;
        Confirm confirm = new Confirm();
        confirm.id = ++lastId;
        confirm.user = me;
        confirm.meeting = meeting;
        confirms.put(confirm.id, confirm);
        return confirm;
    }

    private MockResponse sendConfirm(Person me, Meeting meeting) {
        if (meeting == null || !meeting.active || meeting.owner == me)
            return status(400);
        return json(confirmJson(request(me, meeting), me));
    }

    private MockResponse decide(Person me, Confirm confirm, String approved, String rejected) {
        if (confirm == null || confirm.meeting.owner != me)
            return status(404);
        confirm.approved = "True".equals(approved);
        confirm.rejected = "True".equals(rejected);
        return json(confirmJson(confirm, me));
    }

    /** The requests to my active meetings that wait for a decision; they are also the unread ones. */
    private JsonArray confirmList(Person me) {
        JsonArray list = new JsonArray();
        for (Confirm confirm : confirms.values())
            if (confirm.meeting.owner == me && confirm.meeting.active && !confirm.approved && !confirm.rejected)
                list.add(confirmJson(confirm, me));
        return list;
    }

    // ---- chats ----

    private List<Person> members(Meeting meeting) {
        List<Person> members = new ArrayList<>();
        members.add(meeting.owner);
        for (Confirm confirm : confirms.values())
            if (confirm.meeting == meeting && confirm.approved)
                members.add(confirm.user);
        return members;
    }

    private static String slug(Meeting meeting) {
        return "meeting-" + meeting.id;
    }

    /** A user has read a chat's messages up to the last history load or socket delivery. */
    private int unread(Person me, Meeting meeting) {
        return meeting.messages.size() - me.read.getOrDefault(meeting.id, 0);
    }

    private int totalUnread(Person me) {
        int count = 0;
        for (Meeting meeting : meetings.values())
            if (!me.deleted.contains(meeting.id) && members(meeting).contains(me))
                count += unread(me, meeting);
        return count;
    }

    /** A deleted chat leaves only that user's list. */
    private JsonArray chatList(Person me) {
        JsonArray list = new JsonArray();
        for (Meeting meeting : meetings.values())
            if (!me.deleted.contains(meeting.id) && members(meeting).contains(me))
                list.add(chatJson(meeting, me));
        return list;
    }

    private JsonArray history(Person me, Meeting meeting) {
        me.read.put(meeting.id, meeting.messages.size());
        JsonArray list = new JsonArray();
        for (Message message : meeting.messages)
            list.add(obj("author", userJson(message.author), "text", message.text, "is_my", message.author == me,
                    "date_create", formatDate(message.created)));
        return list;
    }

    /** wss://host/chat/<channel_slug>/?token=<bare token>, for the chat's users only. */
    private MockResponse openSocket(String target) {
        HttpUrl url = base.resolve(target);
        Person me;
        Meeting chat = null;
        synchronized (this) {
            me = url.queryParameter("token") == null ? null : byToken.get(url.queryParameter("token"));
            for (Meeting meeting : meetings.values())
                if (url.pathSegments().size() > 1 && slug(meeting).equals(url.pathSegments().get(1)))
                    chat = meeting;
            if (me == null || chat == null || !members(chat).contains(me))
                return status(403);
        }
        Meeting room = chat;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (Backend.this) {
                    sockets.computeIfAbsent(room.id, id -> new LinkedHashMap<>()).put(webSocket, me);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (Backend.this) {
                    post(me, room, text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                leave(room, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                leave(room, webSocket);
            }
        });
    }

    private synchronized void leave(Meeting room, WebSocket webSocket) {
        sockets.getOrDefault(room.id, new HashMap<>()).remove(webSocket);
    }

    /** Each socket of the chat gets the message as a SocketMessage, is_my from its own user. */
    private void post(Person author, Meeting meeting, String text) {
        Message message = new Message();
        message.author = author;
        message.text = text;
        meeting.messages.add(message);
        for (Map.Entry<WebSocket, Person> socket : sockets.getOrDefault(meeting.id, new HashMap<>()).entrySet()) {
            Person reader = socket.getValue();
            socket.getKey().send(gson.toJson(obj("author_name", author.firstName, "text", text, "is_my", author == reader,
                    "avatar", avatarUrl(author), "date", formatDate(message.created), "href", href(author))));
            reader.read.put(meeting.id, meeting.messages.size());
        }
    }

    // ---- JSON views ----

    private static String href(Person person) {
        return "users/" + person.id + "/";
    }

    private String avatarUrl(Person person) {
        return person.avatar != null ? imageUrl(person.avatar) : person.imgDefault;
    }

    private String imageUrl(Photo photo) {
        return base.newBuilder().addPathSegment("media").addPathSegment(String.valueOf(photo.id))
                .addPathSegment(photo.name).toString();
    }

    private JsonObject photoJson(Photo photo) {
        return obj("image", imageUrl(photo), "delete_url", "photos/" + photo.id + "/",
                "avatar_url", "photos/" + photo.id + "/avatar/");
    }

    private JsonObject userJson(Person person) {
        JsonArray list = new JsonArray();
        for (Photo photo : person.photos)
            list.add(photoJson(photo));
        return obj("href", href(person), "first_name", person.firstName, "about", person.about,
                "gender", person.gender, "birthday", person.birthday, "avatar", obj("small", avatarUrl(person)),
                "photos", list, "need_payment", person.needPayment);
    }

    private String status(Meeting meeting, Person me) {
        if (meeting.owner == me)
            return "mine";
        for (Confirm confirm : confirms.values())
            if (confirm.meeting == meeting && confirm.user == me)
                return confirm.approved ? "approved" : confirm.rejected ? "dissaproved" : "awaiting";
        return "indifferent";
    }

    /** The chat is shown only to the chat's users. */
    private JsonObject meetingJson(Meeting meeting, Person me) {
        return obj("id", meeting.id, "href", "meetings/" + meeting.id + "/", "title", meeting.title,
                "description", meeting.description, "category", meeting.category,
                "meeting_date", formatDate(meeting.date),
                "coordinates", meeting.lat == null ? null : obj("lat", meeting.lat, "lng", meeting.lng),
                "user", userJson(meeting.owner), "is_active", meeting.active, "status", status(meeting, me),
                "chat", members(meeting).contains(me) ? chatJson(meeting, me) : null);
    }

    /** The interlocutor is the first chat user other than me. */
    private JsonObject chatJson(Meeting meeting, Person me) {
        Message last = meeting.messages.isEmpty() ? null : meeting.messages.get(meeting.messages.size() - 1);
        JsonArray users = new JsonArray();
        Person interlocutor = null;
        for (Person person : members(meeting)) {
            users.add(userJson(person));
            if (interlocutor == null && person != me)
                interlocutor = person;
        }
        return obj("id", meeting.id, "channel_slug", slug(meeting), "title", meeting.title,
                "last_message", last == null ? null : obj("text", last.text, "date_create", formatDate(last.created)),
                "user", userJson(meeting.owner), "users", users, "unread_count", unread(me, meeting),
                "is_mute", me.muted.contains(meeting.id),
                "interlocutor", interlocutor == null ? null : userJson(interlocutor));
    }

    private JsonObject confirmJson(Confirm confirm, Person me) {
        return obj("id", confirm.id, "user", userJson(confirm.user), "meeting", meetingJson(confirm.meeting, me),
                "date_create", formatDate(confirm.created), "is_approved", confirm.approved,
                "is_rejected", confirm.rejected);
    }

    // ---- helpers ----

    /** Name and value pairs; values are JSON elements, strings, numbers, booleans or null. */
    private JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
            json.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : gson.toJsonTree(pairs[i + 1]));
        return json;
    }

    private MockResponse json(JsonElement json) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(json));
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody("{}");
    }

    private static JsonObject parse(byte[] body) {
        return JsonParser.parseString(new String(body)).getAsJsonObject();
    }

    private static String form(byte[] body, String name) {
        return HttpUrl.get("http://localhost/?" + new String(body)).queryParameter(name);
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Integer parseId(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The date form the app's Gson reads and writes, in UTC. */
    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String formatDate(Date date) {
        return date == null ? null : dateFormat().format(date);
    }

    private static Date parseDate(String text) {
        try {
            return text == null ? null : dateFormat().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
