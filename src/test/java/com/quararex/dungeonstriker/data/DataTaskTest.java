package com.quararex.dungeonstriker.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.main.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class DataTaskTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // doInBackground runs at execute(); onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /** Runs the task as the app does and returns what its callback received on the main thread. */
    private ResultObject run(int action, ChatDatabase db, Object... params) {
        final ResultObject[] received = new ResultObject[1];
        new DataTask(action, db, new DataTask.ResultCallback() {
            @Override
            public void onResult(ResultObject result) {
                received[0] = result;
            }
        }).execute(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("callback not called for action " + action, received[0]);
        assertEquals(action, received[0].getAction());
        return received[0];
    }

    private static ChatRoom room(String id, int type, int... userIds) {
        ChatRoom room = new ChatRoom();
        room.Id = id;
        room.Type = type;
        room.LastChatTime = "2014-05-06T12:00:00+0800";
        room.JsonContent = "{\"RoomName\":\"r\"}";
        room.Members = new ArrayList<ChatRoomMember>();
        for (int userId : userIds) {
            room.Members.add(member(id, userId));
        }
        return room;
    }

    private static ChatRoomMember member(String roomId, int userId) {
        ChatRoomMember m = new ChatRoomMember();
        m.RoomId = roomId;
        m.UserId = userId;
        return m;
    }

    private static List<Integer> userIds(List<?> members) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object m : members) {
            ids.add(((ChatRoomMember) m).UserId);
        }
        return ids;
    }

    @Test
    public void olderMessagesComeInPagesBehindTheOnesAlreadyShown() {
        ChatDatabase db = MyApplication.getChatDatabase(context, 901);
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (int i = 0; i < 45; i++) {
            ChatMessage m = new ChatMessage();
            m.GUID = "g" + i;
            m.RoomId = "r1";
            m.CreateTime = String.format("2014-05-06T12:%02d:00+0800", i);
            messages.add(m);
        }
        assertEquals(45, run(3, db, room("r1", 1, 1, 2), messages).getData().size());
        // The same GUIDs again (e.g. an echo) are not new.
        assertEquals(0, run(3, db, room("r1", 1, 1, 2), messages.subList(40, 45)).getData().size());

        List first = run(5, db, "r1", 1, 0).getData();
        assertEquals(DataTask.PAGE_SIZE, first.size());
        assertEquals("g44", ((ChatMessage) first.get(0)).GUID);
        assertEquals("g25", ((ChatMessage) first.get(19)).GUID);
        // Two messages saved since the screen opened shift the next page by two.
        List second = run(1, db, "r1", 2, 2).getData();
        assertEquals("g22", ((ChatMessage) second.get(0)).GUID);
        assertEquals(3, run(1, db, "r1", 3, 2).getData().size());
        assertEquals(0, run(1, db, "r1", 4, 0).getData().size());

        List latest = run(17, db, "r1", 2).getData();
        assertEquals(Arrays.asList("g44", "g43"),
                Arrays.asList(((ChatMessage) latest.get(0)).GUID, ((ChatMessage) latest.get(1)).GUID));
    }

    @Test
    public void roomMembersAreAddedAndRemoved() {
        ChatDatabase db = MyApplication.getChatDatabase(context, 902);
        run(8, db, new ArrayList<ChatRoom>(Arrays.asList(room("p1", 0, 1, 2))));
        List found = run(7, db, 1, 2).getData();
        assertEquals(1, found.size());
        assertEquals(Arrays.asList(1, 2), userIds(((ChatRoom) found.get(0)).Members));

        // Only user 3 is new.
        assertEquals(Arrays.asList(3), userIds(run(12, db, "p1", Arrays.asList(3, 2)).getData()));
        assertEquals(Arrays.asList(1, 2, 3), userIds(run(4, db, "p1").getData()));

        // A full member list without user 2: user 2 has left.
        run(9, db, new ArrayList<ChatRoomMember>(Arrays.asList(member("p1", 1), member("p1", 3))));
        assertEquals(Arrays.asList(1, 3), userIds(run(4, db, "p1").getData()));
        assertEquals(0, run(7, db, 1, 2).getData().size());

        assertEquals(Arrays.asList("p1"), run(11, db, "p1").getData());
        assertEquals(0, run(4, db, "p1").getData().size());
        assertTrue(new DataTask(db).queryRoomById("p1").isEmpty());
    }

    private int count(ChatDatabase db, String op, int number) {
        Map<String, Integer> numbers = new HashMap<String, Integer>();
        numbers.put("1019", number);
        List data = run(14, db, numbers, DataTask.ModuleCountOp.valueOf(op)).getData();
        int changed = (Integer) ((Map) data.get(0)).get("1019");
        Map stored = (Map) run(18, db, new ArrayList<String>(Arrays.asList("1019"))).getData().get(0);
        assertEquals(changed, stored.get("1019"));
        return changed;
    }

    @Test
    public void moduleCountsAddSubtractAndClear() {
        ChatDatabase db = MyApplication.getChatDatabase(context, 903);
        assertEquals(3, count(db, "ADD", 3));
        assertEquals(5, count(db, "ADD", 2));
        assertEquals(4, count(db, "SUB", 1));
        assertEquals(0, count(db, "SUB", 10));
        assertEquals(2, count(db, "ADD", 2));
        assertEquals(0, count(db, "CLEAR", 0));
        Map unknown = (Map) run(18, db, new ArrayList<String>(Arrays.asList("1001"))).getData().get(0);
        assertEquals(0, unknown.get("1001"));
    }
}
