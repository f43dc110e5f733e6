package dalreno.ru.ficbook.moshis;

import java.util.List;

/** One message thread in the threads list. */
public class Chat {
    public String id;
    public List<User> users;
    public int new_message_count;
}
