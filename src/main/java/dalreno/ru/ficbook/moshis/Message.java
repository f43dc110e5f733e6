package dalreno.ru.ficbook.moshis;

import java.util.Date;

/** One message of a thread; own is set for the user's own messages. */
public class Message {
    public boolean own;
    public Integer user_id;
    public String text;
    public Date date_sent;
    public User user;
}
