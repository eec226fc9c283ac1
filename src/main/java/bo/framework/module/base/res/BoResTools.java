/*
 * Finds Android resource ids by reflection on the generated R class of a given package and returns
 * 0 when a lookup fails; the typed helpers only fix the inner class name.
 */
package bo.framework.module.base.res;

import java.lang.reflect.Field;

/**
 * 通过反射获取R文件中的资源id
 */
public class BoResTools {

    public static int res(String packageName, final String next, final String filed) {
        int rid = 0;

        try {
            // Example: packageName "com.example", next "layout" and filed "main" load
            // com.example.R$layout and read its field main.
            Class<?> class1 = Class.forName(packageName + ".R$" + next);
            Field field = class1.getField(filed);
            // For a static field the instance passed is ignored, but creating it must still
            // succeed; any failure, including a missing class or field, falls through to 0.
            rid = field.getInt(class1.newInstance());
        } catch (Exception e) {
        }
        return rid;
    }

    /**
     * Takes the field name first and the package second, the reverse of the order res uses.
     */
    public static int anim(final String filed, String packageName) {
        return res(packageName, "anim", filed);
    }

    public static int array(final String filed, String packageName) {
        return res(packageName, "array", filed);
    }

    public static int attr(final String filed, String packageName) {
        return res(packageName, "attr", filed);
    }

    public static int color(final String filed, String packageName) {
        return res(packageName, "color", filed);
    }

    public static int drawable(final String filed, String packageName) {
        return res(packageName, "drawable", filed);
    }

    public static int id(final String filed, String packageName) {
        return res(packageName, "id", filed);
    }

    public static int layout(final String filed, String packageName) {
        return res(packageName, "layout", filed);
    }

    public static int string(final String filed, String packageName) {
        return res(packageName, "string", filed);
    }

    public static int style(final String filed, String packageName) {
        return res(packageName, "style", filed);
    }

    public static int xml(final String filed, String packageName) {
        return res(packageName, "xml", filed);
    }

    public static int raw(final String filed, String packageName) {
        return res(packageName, "raw", filed);
    }
}
