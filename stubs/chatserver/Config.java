// Stand-in for the app's chat server, which can't be had here: the server's own settings that it
// hands to clients (rooms, ages, report reasons, voice limits, rules) and its product catalogue.
package chatserver;

import static chatserver.ChatServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Config {
    private Config() {
    }

    private static final Object[][] REASONS = {
        {1, "Спам или реклама", "communication adult role"},
        {2, "Оскорбления", "communication adult role"},
        {3, "Пошлости", "communication role"},
        {4, "Собеседник младше 18 лет", "adult"},
        {5, "Не по теме комнаты", "role"},
    };

    /** The config of AUTH_TOKEN, in the keys AuthConfigModel reads. */
    static Map<String, Object> config() {
        // These settings are fixed in this stub: each call builds the same maps again, with every
        // age range unselected, so nothing a client sends changes what it is handed.
        return map(
            "rulesEnable", true,
            "rulesTalk", "Общение: будьте вежливы, не рассылайте спам и рекламу, не оскорбляйте собеседника.",
            "rulesAdult", "Флирт 18+: только для совершеннолетних; уважайте отказ собеседника.",
            "rulesRole", "Ролевые игры: держитесь выбранной роли и темы комнаты.",
            "reportReasons", map("communication", reasons("communication"), "adult", reasons("adult"), "role", reasons("role")),
            "voiceConfig", map("availableSeconds", 600, "minSeconds", 1, "maxSeconds", 60, "enable", true, "beta", false),
            "ages", map(
                "communication", map("adult", false, "name", "Общение", "ageRanges",
                    ages(new int[][]{{1, 17}, {18, 21}, {22, 25}, {26, 35}, {36, 99}})),
                "adult", map("adult", true, "name", "Флирт 18+", "ageRanges",
                    ages(new int[][]{{18, 21}, {22, 25}, {26, 35}, {36, 99}})),
                "role", map("adult", false, "name", "Ролевые игры", "role", true, "disableGender", false, "ageRanges",
                    ages(new int[][]{{1, 17}, {18, 99}}))),
            "subsDisabled", false);
    }

    static List<Integer> reasonIds(String room) {
        List<Integer> ids = new ArrayList<>();
        for (Object[] r : REASONS) if (((String) r[2]).contains(room)) ids.add((Integer) r[0]);
        return ids;
    }

    private static List<Map<String, Object>> reasons(String room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] r : REASONS) if (((String) r[2]).contains(room)) list.add(map("id", r[0], "name", r[1]));
        return list;
    }

    private static List<Map<String, Object>> ages(int[][] ranges) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] r : ranges) {
            String name = r[0] <= 1 ? "до " + r[1] : r[1] >= 99 ? r[0] + "+" : r[0] + "-" + r[1];
            list.add(map("name", name, "selected", false, "from", r[0], "to", r[1]));
        }
        return list;
    }

    /** The billing catalogue in RemoteProduct's keys: type 1 week, 2 month, 3 year. */
    static List<Map<String, Object>> products() {
        return List.of(
            map("id", 1, "type", 1, "active", true, "price", "149", "currency", "RUB", "productName", "premium_week", "osType", 1),
            map("id", 2, "type", 2, "active", true, "price", "399", "currency", "RUB", "productName", "premium_month", "osType", 1),
            map("id", 3, "type", 3, "active", true, "price", "2490", "currency", "RUB", "productName", "premium_year", "osType", 1));
    }
}
