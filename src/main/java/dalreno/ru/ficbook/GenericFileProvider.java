/*
 * Extends the support library's FileProvider without changes, so it behaves exactly like
 * FileProvider under its own class name.
 */
package dalreno.ru.ficbook;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
