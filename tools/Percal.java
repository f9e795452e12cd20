// Writes the almanac data asset that GoodCalView reads (table percal, built by pubapplication.openpercaldb):
// one line per month, cYM ("yyyy-MM") TAB iYear TAB cJHText ({"almanac":[{year,month,day,suit,avoid,term,
// animal,gzYear,gzMonth,gzDate,lMonth,lDate}]}), computed with cn.6tail:lunar 1.6.3.
// Run: java -cp ~/.m2/repository/cn/6tail/lunar/1.6.3/lunar-1.6.3.jar tools/Percal.java 2025 2028 > src/main/assets/percal.txt
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads an inclusive start year and end year from the command line and prints twelve almanac lines
 * per year to standard output.
 */
public class Percal {
    // The 宜/忌 words of the library under the category names that GoodCalView searches for.
    static String words(List<String> list) {
        // The insertion-ordered set keeps each word's first position and drops repeats, so a day
        // listing both 订盟 and 纳采 gets a single 订婚.
        Set<String> out = new LinkedHashSet<String>();
        for (String w : list) {
            switch (w) {
                case "嫁娶": w = "结婚"; break;
                case "订盟": case "纳采": w = "订婚"; break;
                case "入宅": case "移徙": w = "搬新房"; break;
                case "开市": w = "开业"; break;
                default: break;
            }
            out.add(w);
        }
        // An empty list yields an empty string, which ends up as "suit":"" or "avoid":"".
        return String.join(" ", out);
    }

    public static void main(String[] args) throws Exception {
        // Encodes the Chinese text as UTF-8 whatever the platform default is, and flushes on each
        // println.
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        // Both bounds are inclusive, so "2025 2028" gives 48 lines; a start year after the end
        // year prints nothing.
        for (int y = Integer.parseInt(args[0]); y <= Integer.parseInt(args[1]); y++) {
            for (int m = 1; m <= 12; m++) {
                StringBuilder days = new StringBuilder();
                // Uses the month's real length, so February 2028 runs to day 29.
                for (int d = 1; d <= SolarUtil.getDaysOfMonth(y, m); d++) {
                    Lunar l = Solar.fromYmd(y, m, d).getLunar();
                    // Every day object except the first gets a leading comma, which keeps the JSON
                    // array well formed.
                    days.append(d > 1 ? "," : "").append("{\"year\":").append(y).append(",\"month\":").append(m)
                            .append(",\"day\":").append(d).append(",\"suit\":\"").append(words(l.getDayYi()))
                            .append("\",\"avoid\":\"").append(words(l.getDayJi())).append("\",\"term\":\"")
                            .append(l.getJieQi()).append("\",\"animal\":\"").append(l.getYearShengXiao())
                            .append("\",\"gzYear\":\"").append(l.getYearInGanZhi()).append("\",\"gzMonth\":\"")
                            .append(l.getMonthInGanZhi()).append("\",\"gzDate\":\"").append(l.getDayInGanZhi())
                            .append("\",\"lMonth\":\"").append(l.getMonthInChinese()).append("\",\"lDate\":\"")
                            .append(l.getDayInChinese()).append("\"}");
                }
                // March 2025 prints as "2025-03", a tab, "2025", a tab, then the JSON; %02d pads
                // the month to two digits.
                out.println(String.format("%d-%02d\t%d\t{\"almanac\":[%s]}", y, m, y, days));
            }
        }
    }
}
