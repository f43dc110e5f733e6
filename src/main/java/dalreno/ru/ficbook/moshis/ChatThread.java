package dalreno.ru.ficbook.moshis;

import java.util.List;

/** The answer of getmessages: {"data":{"messages":[...]}}. */
public class ChatThread {
    public Data data;

    public static class Data {
        public List<Message> messages;
    }
}
