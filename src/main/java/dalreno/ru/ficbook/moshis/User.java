package dalreno.ru.ficbook.moshis;

/** A site user as the messaging JSON gives it. */
public class User {
    public Integer id;
    public String nickname;
    public String avatar;
}
