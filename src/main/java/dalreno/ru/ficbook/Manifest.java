/*
 * Keeps the app's custom permission name as a string constant, so code can refer to it without
 * repeating the text.
 */
package dalreno.ru.ficbook;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "dalreno.ru.ficbook.permission.C2D_MESSAGE";
    }
}
