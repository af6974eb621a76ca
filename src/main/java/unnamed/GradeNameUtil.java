package unnamed;

import java.util.List;

/**
 * The grades a child can be in, from nursery (小班, id 1) to sixth grade (六年级, id 9): id, name
 * and place in the grade picker. An unknown id has no name ("") and picker place 0; an unknown
 * name has id -1.
 */
public class GradeNameUtil {
    private static final String[] NAMES = {
            "小班", "中班", "大班", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"
    };

    /** The grade picker's options, in order. */
    public static void addGradeNames(List<String> options) {
        for (String name : NAMES) {
            options.add(name);
        }
    }

    public static String getGradeName(String gradeId) {
        int index = indexOf(gradeId);
        return index < 0 ? "" : NAMES[index];
    }

    public static String gradeName(String gradeId) {
        return getGradeName(gradeId);
    }

    /** The picker place of a grade id. */
    public static int gradeIndex(int gradeId) {
        return gradeId >= 1 && gradeId <= NAMES.length ? gradeId - 1 : 0;
    }

    /** The id of a grade name as the picker shows it. */
    public static int gradeId(String gradeName) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(gradeName)) {
                return i + 1;
            }
        }
        return -1;
    }

    /** A grade id as its name; text that is no grade id is shown as it is. */
    public static String format(String grade) {
        int index = indexOf(grade);
        return index < 0 ? (grade == null ? "" : grade) : NAMES[index];
    }

    private static int indexOf(String gradeId) {
        if (gradeId == null) {
            return -1;
        }
        try {
            int id = Integer.parseInt(gradeId.trim());
            return id >= 1 && id <= NAMES.length ? id - 1 : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
