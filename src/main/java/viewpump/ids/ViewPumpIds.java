/*
 * Declares two public static final int constants for a layout resource and a tag id.
 */
package viewpump.ids;

/** Resource ids. */
public final class ViewPumpIds {
    public static final int viewpump_layout_res = 2131296680;

    public static final int viewpump_tag_id = 2131296681;
}
