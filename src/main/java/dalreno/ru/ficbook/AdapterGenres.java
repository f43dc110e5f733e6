package dalreno.ru.ficbook;

import android.content.Context;

import java.util.List;

import dalreno.ru.ficbook.models.Genres;

/** Genre rows by name; a tap opens the genre's list of works. */
class AdapterGenres extends AdapterText<Genres> {
    AdapterGenres(Context context, List<Genres> genres) {
        super(context, genres);
    }

    @Override
    String getText(Genres genre) {
        return genre.name;
    }

    @Override
    void onRowClick(Genres genre) {
        openList(Application.SITE + "/genres/" + genre.url, genre.name);
    }
}
