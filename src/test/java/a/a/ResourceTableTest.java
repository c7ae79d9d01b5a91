/*
 * Runs under Robolectric against the app's resources and checks the id constants in Drawable,
 * Layout and Strings. A shared helper reflects over a class's public fields, reads each static int
 * and asserts that its entry name equals the field name and its type name matches. Each test then
 * loads the resources further: drawables through an AppCompat-themed context, a fixed list of
 * layouts through an inflater on that context, and two strings by their text. A last test asserts
 * that three raw ids, and one string lookup, throw NotFoundException.
 */
package a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks that every id in Drawable, Layout and Strings resolves, in the compiled resource table
 * that the build links, to the resource of its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  /** Returns a context with AppCompat's light theme, as an AppCompat activity has. */
  private Context themed() {
    // getIdentifier returns 0 when no style of this name exists.
    int theme = res.getIdentifier("Theme.AppCompat.Light", "style", app.getPackageName());
    return new ContextThemeWrapper(app, theme);
  }

  /** Checks that each field of the class names an entry of that name and type. */
  private void assertNamed(Class<?> ids, String type) throws IllegalAccessException {
    for (Field field : ids.getFields()) {
      // getInt(null) only works for static fields; an instance field would make it throw
      // NullPointerException.
      int id = field.getInt(null);
      // A wrong id fails here with the expected and actual entry names, while an id with no entry
      // throws NotFoundException instead.
      assertEquals(field.getName(), res.getResourceEntryName(id));
      assertEquals(type, res.getResourceTypeName(id));
    }
  }

  @Test
  public void everyDrawableLoads() throws IllegalAccessException {
    assertNamed(Drawable.class, "drawable");
    Resources.Theme theme = themed().getTheme();
    for (Field field : Drawable.class.getFields()) {
      // The field name is the assertion message, so a failure names the drawable.
      assertNotNull(field.getName(), res.getDrawable(field.getInt(null), theme));
    }
  }

  @Test
  public void everyLayoutIsFoundAndFrameworkOnesInflate() throws IllegalAccessException {
    assertNamed(Layout.class, "layout");
    LayoutInflater inflater = LayoutInflater.from(themed());
    // Only these seven layouts are inflated; every other layout is checked by name and type alone.
    int[] framework = {
      Layout.custom_dialog,
      Layout.notification_action,
      Layout.support_simple_spinner_dropdown_item,
      Layout.select_dialog_item_material,
      Layout.select_dialog_multichoice_material,
      Layout.select_dialog_singlechoice_material,
      Layout.abc_tooltip
    };
    for (int id : framework) {
      assertNotNull(inflater.inflate(id, null));
    }
  }

  @Test
  public void everyStringGivesItsText() throws IllegalAccessException {
    assertNamed(Strings.class, "string");
    // The expected text ends with a single ellipsis character, not three dots.
    assertEquals("Search…", app.getString(Strings.abc_search_hint));
    // The extra argument fills the string's placeholder, so "Mail" gives "Share with Mail".
    assertEquals(
        "Share with Mail",
        app.getString(Strings.abc_shareactionprovider_share_with_application, "Mail"));
  }

  @Test
  public void idsInTheGapsAreNotFound() {
    for (int id : new int[] {0x7f07005c, 0x7f0b001c, 0x7f0d001b}) {
      // getResourceEntryName throws NotFoundException for an id with no entry rather than
      // returning null.
      assertThrows(Resources.NotFoundException.class, () -> res.getResourceEntryName(id));
    }
    // This id is also checked through getString, so the text lookup fails as well as the name
    // lookup.
    assertThrows(Resources.NotFoundException.class, () -> app.getString(0x7f0d001b));
  }
}
