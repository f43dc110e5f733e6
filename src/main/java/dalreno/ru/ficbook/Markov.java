package dalreno.ru.ficbook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A word-level Markov chain: it learns which word follows which in the trained sentences, and
 * generates text where every word is one that followed the word before it.
 */
class Markov {
    private final Random random = new Random();
    private Map<String, List<String>> followers;
    private List<String> starts;

    void init() {
        followers = new HashMap<>();
        starts = new ArrayList<>();
    }

    void train(String sentence) {
        String[] words = sentence.trim().split("\\s+");
        if (words[0].isEmpty()) return;
        starts.add(words[0]);
        for (int i = 0; i + 1 < words.length; i++) {
            if (!followers.containsKey(words[i])) followers.put(words[i], new ArrayList<String>());
            followers.get(words[i]).add(words[i + 1]);
        }
    }

    /** n words from a random sentence's first word; where a word has no follower, the sentence ends with a full stop and another starts. */
    String generate(int n) {
        StringBuilder text = new StringBuilder();
        String word = null;
        for (int i = 0; i < n; i++) {
            if (word == null) word = starts.get(random.nextInt(starts.size()));
            text.append(i == 0 ? "" : " ").append(word);
            List<String> next = followers.get(word);
            word = next == null ? null : next.get(random.nextInt(next.size()));
            if (word == null) text.append('.');
        }
        return text.toString();
    }
}
