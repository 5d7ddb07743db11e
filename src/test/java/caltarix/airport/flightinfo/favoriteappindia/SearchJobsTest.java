/*
 * Exercises the flight-number search, the route search and the search history screen under
 * Robolectric. Screens are opened through the menu with the Screens helpers, and idleUntil polls
 * the main looper until results or dialogs settle. Each search check covers the listed row fields,
 * the details intent that a row tap starts, the entry written to HistoryStore and the no-flight
 * dialog for an unmatched query. History is read back through a new HistoryStore on the
 * application context, so whatever a screen saved is visible to the assertions. A final check runs
 * the departure-date helpers under French resources.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import static caltarix.airport.flightinfo.favoriteappindia.Screens.count;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.fromMenu;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.idleUntil;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.rowText;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.startNext;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.tapRow;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import database.HistoryStore;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import models.Flight2;
import models.SearchHistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The searches and their history, against the stand-in web server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Computed in the Asia/Kolkata zone rather than the JVM default zone; every date the checks
     * pick, type or expect is derived from it, so they agree with one another whatever zone the
     * machine is in.
     */
    private static final LocalDate DELHI_TODAY = LocalDate.now(ZoneId.of("Asia/Kolkata"));

    /**
     * Builds a new HistoryStore on each call, so each read shows what the screens have saved up to
     * that moment; callers read index 0 right after a single save.
     */
    private static List<SearchHistoryEntry> history() {
        return new HistoryStore(RuntimeEnvironment.getApplication()).getHistory();
    }

    /**
     * Callers run this after a search with no match, when the no-flight dialog is the latest
     * dialog; its btnYes button must close it.
     */
    private static void noFlightDialogCloses() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Tapping find with both fields empty must only raise the fill-all-fields toast, before any
     * search is made.
     */
    @Test
    public void flightNumberAndPickedDateListThatDaysFlightAndSaveTheSearch() {
        SearchByFlightNoActivity search = fromMenu(R.id.btnFlightNo, SearchByFlightNoActivity.class);
        search.findViewById(R.id.btnFindFlight).performClick();
        assertEquals("Please fill required all fields", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edFlightNo)).setText("AI805");
        // Clicking the date field opens a DatePickerDialog, whose month is zero-based, so
        // getMonthValue() - 1 turns December's 12 into 11.
        search.findViewById(R.id.edDateNo).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(DELHI_TODAY.getYear(), DELHI_TODAY.getMonthValue() - 1, DELHI_TODAY.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is filled from the picker callback, so the looper is run until text appears;
        // the field then holds the ISO form of the date.
        idleUntil(() -> text(search, R.id.edDateNo).length() > 0);
        assertEquals(DELHI_TODAY.toString(), text(search, R.id.edDateNo));
        search.findViewById(R.id.btnFindFlight).performClick();
        RecyclerView list = search.findViewById(R.id.rvFlightStatus);
        // count() returns -1 while the list has no adapter, so waiting for a count of at least 0
        // waits until the search has installed an adapter, even an empty one.
        idleUntil(() -> count(list) >= 0);
        assertEquals(1, count(list));
        assertEquals("AI805", rowText(list, 0, R.id.tvFlightNo));
        assertEquals("(DEL)", rowText(list, 0, R.id.tvFromCityCode));
        assertEquals("Mumbai ", rowText(list, 0, R.id.tvToCityName));
        assertEquals("07:00 AM", rowText(list, 0, R.id.fromSchDep));
        // The row shows the date as dd MMM yyyy, while the saved history value joins the flight
        // number and the ISO date with ##.
        assertEquals(DELHI_TODAY.format(DateTimeFormatter.ofPattern("dd MMM yyyy")), rowText(list, 0, R.id.tvDate));
        assertEquals("SearchByNo", history().get(0).getType());
        assertEquals("AI805##" + DELHI_TODAY, history().get(0).getValue());

        // A row tap starts FlightDetailsActivity with flightId set to the number, a dash and the
        // basic ISO date (yyyyMMdd), and with the Flight2 object as a serializable extra.
        tapRow(list, 0, R.id.rlMainView);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(FlightDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("AI805-" + DELHI_TODAY.format(DateTimeFormatter.BASIC_ISO_DATE), details.getStringExtra("flightId"));
        assertEquals("AI805", ((Flight2) details.getSerializableExtra("flightData")).getFlightNumber());

        ((EditText) search.findViewById(R.id.edFlightNo)).setText("ZZ999");
        search.findViewById(R.id.btnFindFlight).performClick();
        // An unknown number lists nothing, so the wait ends on the progress dialog closing instead
        // of on the list; the no-flight dialog must then be the latest dialog.
        idleUntil(() -> !search.progressDialog.isShowing());
        noFlightDialogCloses();
    }

    @Test
    public void searchLeftWhileLoadingShowsNoDialogOnTheClosedScreen() {
        // Every AsyncTask body is held in this list instead of run, so the screen can be torn down
        // while its search is still pending. Running the held tasks afterwards and idling the
        // looper delivers the result to a destroyed activity, which must leave noFlightDialog
        // null.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // A value extra (number and date joined by ##) makes the screen search by itself during
        // setup, as a replay from history does.
        ActivityController<SearchByFlightNoActivity> screen = Robolectric.buildActivity(SearchByFlightNoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchByFlightNoActivity.class).putExtra("value", "ZZ999##" + DELHI_TODAY)).setup();
        screen.pause().stop().destroy();
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().noFlightDialog);
    }

    /** Types into the field, then picks the suggestion for the airport code. */
    private static void pick(AutoCompleteTextView field, String typed, String code) {
        field.setText(typed);
        // The adapter starts with 13 airport labels, so a count below 13 shows that the typed text
        // has filtered it and the suggestions are ready.
        idleUntil(() -> field.getAdapter().getCount() < 13);
        // A detached ListView wraps the field's adapter so the filtered rows can be walked and
        // handed to the field's item click listener, as the drop-down would; a row matches when
        // its label ends in "- " plus the code.
        ListView suggestions = new ListView(field.getContext());
        suggestions.setAdapter(field.getAdapter());
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (suggestions.getItemAtPosition(i).toString().endsWith("- " + code)) {
                // The position is passed as the row id as well, and the view is null because no
                // row view exists.
                field.getOnItemClickListener().onItemClick(suggestions, null, i, i);
                return;
            }
        }
        // Reached only when no filtered label ends with the code.
        throw new AssertionError("no suggestion for " + code);
    }

    @Test
    public void routeOfPickedAirportsSwappedListsTodaysFlightsAndSavesTheSearch() {
        SearchByFlightRoute route = fromMenu(R.id.btnFlightRoute, SearchByFlightRoute.class);
        AutoCompleteTextView from = route.findViewById(R.id.edFrom);
        AutoCompleteTextView to = route.findViewById(R.id.edTo);
        // The airport adapter is set after the screen starts, so the wait ends when it exists; it
        // then holds 13 labels, and the to field suggests only after 2 typed characters.
        idleUntil(() -> from.getAdapter() != null);
        assertEquals(13, from.getAdapter().getCount());
        assertEquals(2, to.getThreshold());
        route.findViewById(R.id.btnSearchFlight).performClick();
        assertEquals("Please fill required all fields", ShadowToast.getTextOfLatestToast());
        // A label added at run time to airportLabels still appears among the suggestions. Picking
        // it shows that the field gets the city (its hyphen kept), two spaces, a dash, two spaces
        // and the code, while fromCode keeps a leading space.
        route.airportLabels.add("Winston-Salem - Smith Reynolds Airport - United States - INT");
        pick(from, "Winst", "INT");
        assertEquals("Winston-Salem  -  INT", from.getText().toString());
        assertEquals(" INT", route.fromCode);

        pick(from, "Del", "DEL");
        pick(to, "Mum", "BOM");
        assertEquals("Mumbai  -  BOM", to.getText().toString());
        // rlSwap exchanges the two fields, so the search runs from BOM to DEL. The saved value is
        // the from code, ## and then the to code, each with its leading space.
        route.findViewById(R.id.rlSwap).performClick();
        assertEquals("Mumbai  -  BOM", from.getText().toString());
        route.findViewById(R.id.btnSearchFlight).performClick();
        RecyclerView list = route.findViewById(R.id.rvLiveFlight);
        idleUntil(() -> !route.searchDialog.isShowing());
        assertEquals(1, count(list));
        assertEquals("AI806", rowText(list, 0, R.id.tvFlightNo));
        assertEquals("SearchByRoute", history().get(0).getType());
        assertEquals(" BOM## DEL", history().get(0).getValue());
        tapRow(list, 0, R.id.rlMainView);
        assertEquals("AI806", ((Flight2) shadowOf(route).getNextStartedActivity().getSerializableExtra("flightData")).getFlightNumber());

        // With only the to field changed, the route becomes BOM to MAA, which has no flights; the
        // list is emptied to 0 rows and the no-flight dialog appears.
        pick(to, "Chen", "MAA");
        route.findViewById(R.id.btnSearchFlight).performClick();
        idleUntil(() -> !route.searchDialog.isShowing());
        assertEquals(0, count(list));
        noFlightDialogCloses();

        // The codes are typed without picking a suggestion. The stored codes would still give BOM
        // to MAA, so the 3 rows show that the screen takes DEL to BOM from the typed text.
        from.setText("DEL");
        to.setText("BOM");
        route.findViewById(R.id.btnSearchFlight).performClick();
        idleUntil(() -> !route.searchDialog.isShowing());
        assertEquals(3, count(list));
    }

    @Test
    public void routeReplayedFromHistorySplitsItsValueAndIsNotSavedAgain() {
        // The value extra is split on ## into the two codes, with their leading spaces kept, and
        // the search starts at setup; a replay adds nothing to the history.
        SearchByFlightRoute route = Screens.start(SearchByFlightRoute.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchByFlightRoute.class).putExtra("value", " DEL## BOM"));
        assertEquals(" BOM", text(route, R.id.edTo));
        RecyclerView list = route.findViewById(R.id.rvLiveFlight);
        // searchDialog is null until the search begins, so it is checked for null before
        // isShowing.
        idleUntil(() -> route.searchDialog != null && !route.searchDialog.isShowing());
        assertEquals(3, count(list));
        assertTrue(history().isEmpty());
    }

    @Test
    public void historyListsReopensReplaysAndClearsSearches() {
        // One entry of each type is seeded; the list shows the later one first, so row 0 is the
        // route and row 1 is the number search.
        HistoryStore store = new HistoryStore(RuntimeEnvironment.getApplication());
        SearchHistoryEntry byNumber = new SearchHistoryEntry();
        byNumber.setType("SearchByNo");
        byNumber.setValue("AI805##" + DELHI_TODAY);
        byNumber.setDate("16/12/2026 09:30 AM");
        store.addHistory(byNumber);
        SearchHistoryEntry byRoute = new SearchHistoryEntry();
        byRoute.setType("SearchByRoute");
        byRoute.setValue(" DEL## BOM");
        byRoute.setDate("16/12/2026 09:45 AM");
        store.addHistory(byRoute);

        SearchHistoryActivity history = fromMenu(R.id.btnHistory, SearchHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rvSearchHistory);
        assertEquals(View.GONE, history.findViewById(R.id.tvNoSearch).getVisibility());
        // Row labels follow the entry type: a route shows From :, the to code in tvValue2 and the
        // byrouteicon drawable, and a number search shows Date : and the flight number.
        assertEquals("From :", rowText(list, 0, R.id.myvalf));
        assertEquals(" BOM", rowText(list, 0, R.id.tvValue2));
        assertEquals(R.drawable.byrouteicon, shadowOf(((ImageView) Screens.row(list, 0).findViewById(R.id.routeicon)).getDrawable()).getCreatedFromResId());
        assertEquals("Date :", rowText(list, 1, R.id.myvals));
        assertEquals("AI805", rowText(list, 1, R.id.tvValue));
        assertEquals("16/12/2026 09:30 AM", rowText(list, 1, R.id.tvDateTime));

        // A row tap reopens that search's screen with the saved value; the replay fills the date
        // field and lists the flight.
        tapRow(list, 1, R.id.llMainView);
        SearchByFlightNoActivity replay = startNext(history, SearchByFlightNoActivity.class);
        assertEquals(DELHI_TODAY.toString(), text(replay, R.id.edDateNo));
        RecyclerView flights = replay.findViewById(R.id.rvFlightStatus);
        idleUntil(() -> count(flights) >= 0);
        assertEquals(1, count(flights));
        // The replayed search is not saved again, so a newly opened history screen still counts 2
        // entries.
        SearchHistoryActivity reopened = Screens.start(SearchHistoryActivity.class, new Intent(replay, SearchHistoryActivity.class));
        assertEquals(2, count(reopened.findViewById(R.id.rvSearchHistory)));

        // Clear all asks first: btnNo keeps both rows, while btnYes empties the list and the store
        // and shows tvNoSearch. A further clear with nothing left only raises a toast.
        history.findViewById(R.id.llClearAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(2, count(list));
        history.findViewById(R.id.llClearAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoSearch).getVisibility());
        history.findViewById(R.id.llClearAll).performClick();
        assertEquals("No Search History", ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());
    }

    /**
     * Runs under French resources; the listed text keeps an English month abbreviation, and
     * toIsoDate must still parse it into yyyy-MM-dd.
     */
    @Test
    @Config(qualifiers = "fr")
    public void departureDateFilterReadsTheListedFormatInAnyLocaleAndDropsNA() {
        SearchByFlightNoActivity byNumber = new SearchByFlightNoActivity();
        SearchByFlightRoute byRoute = new SearchByFlightRoute();
        // Both screens format one epoch second in a given zone, and toIsoDate turns that text back
        // into an ISO day. In Asia/Tokyo the same instant falls on the next day, so the day
        // follows the zone. N/A gives an empty string instead of an exception.
        String listed = byNumber.formatEpochInZone(1797444000L, "Asia/Kolkata");
        assertEquals("16/Dec/2026 11:30 PM", listed);
        assertEquals("2026-12-16", byNumber.toIsoDate(listed));
        assertEquals("2026-12-16", byRoute.toIsoDate(byRoute.formatTimeInZone(1797444000L, "Asia/Kolkata")));
        assertEquals("2026-12-17", byRoute.toIsoDate(byRoute.formatTimeInZone(1797444000L, "Asia/Tokyo")));
        assertEquals("", byNumber.toIsoDate("N/A"));
        assertEquals("", byRoute.toIsoDate("N/A"));
    }
}
