/*
 * Robolectric tests that start the main screen, click its first topic tile and check what the app
 * does next. They check the opened topic page's title, its tiles, their free badges and their
 * two-row layout. They also check where each item type leads, and which prompt text appears for a
 * refused answer, a success answer with no payload, and no server at all. The openTopic and prompt
 * helpers do the clicking and use Screens.waitFor to wait for the asynchronous result. Each test
 * stops its server in finally so that the next test can bind port 8787 again.
 */
package com.selrito.androidtv.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.Screens;
import com.selrito.androidtv.activity.MainActivity;
import com.selrito.androidtv.activity.ProgramDetailActivity;
import com.selrito.androidtv.entity.ProgramItemData;
import com.selrito.androidtv.widget.AutoRelativeView;
import com.sun.net.httpserver.HttpServer;
import com.syvivel.yogaTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

	@Test
	public void tileOpensItsTopicWithTheItemsAsTilesInTwoRows() {
		// Stopping the server in finally frees the port even when an assertion fails, so the next
		// test can start its own server on it.
		BackendServer server = BackendServer.start(8787);
		try {
			MainActivity activity = Screens.start();
			TopicFragment page = openTopic(activity);
			// The topic1 tile is expected to open topic id "1", whose title is the first entry of
			// AppContext.topicNames.
			assertEquals("1", page.getCurrentTopicID());
			assertEquals(AppContext.topicNames[0],
					((TextView) page.getView().findViewById(R.id.column_name)).getText().toString());
			// The expected items come from the same AppContext list the page was built from, so
			// their order matches the tile tags 0 to n-1.
			List<ProgramItemData> items = AppContext.getInstance().getTopicInfo("1").getProgramList();
			assertEquals(items.size(), page.mContentListLayout.getChildCount());
			Set<Integer> rowTops = new HashSet<Integer>();
			for (int i = 0; i < items.size(); i++) {
				// Tiles are tagged with their index in the program list; i is autoboxed to an
				// Integer, so it equals an Integer tag.
				AutoRelativeView tile = (AutoRelativeView) page.mContentListLayout.findViewWithTag(i);
				ProgramItemData item = items.get(i);
				// The tile title carries one leading space before the item name.
				assertEquals(" " + item.getName(), tile.getTitle());
				// The fee badge shows only for a program (itemType 0) with feeType 2; for example,
				// itemType 1 with feeType 2 leaves it GONE.
				boolean free = item.getItemType() == 0 && item.getFeeType() == 2;
				assertEquals(free ? View.VISIBLE : View.GONE, tile.findViewById(R.id.program_item_fee_image).getVisibility());
				rowTops.add(tile.getTop());
			}
			// Exactly two distinct top positions mean the tiles fill two rows, no more and no
			// fewer.
			assertEquals(2, rowTops.size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void itemTypesOpenProgramDetailSubTopicAndDiscovery() {
		BackendServer server = BackendServer.start(8787);
		try {
			MainActivity activity = Screens.start();
			TopicFragment page = openTopic(activity);
			List<ProgramItemData> items = AppContext.getInstance().getTopicInfo("1").getProgramList();
			// Each index is the first item of that type; typed throws if topic "1" lacks any of
			// the three types, which fails the test early.
			int program = typed(items, 0), topic = typed(items, 1), discovery = typed(items, 2);

			page.mContentListLayout.findViewWithTag(program).performClick();
			// Robolectric records the started intent instead of launching the activity, so the
			// current page stays the topic page for the next click.
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(items.get(program).getId(), detail.getStringExtra("program_id"));

			page.mContentListLayout.findViewWithTag(topic).performClick();
			// The tile count is checked as well, so the assertion does not run before the new
			// topic page has loaded its items.
			Screens.waitFor(() -> Screens.page(activity) != page && itemCount(activity) > 0);
			assertEquals(items.get(topic).getId(), ((TopicFragment) Screens.page(activity)).getCurrentTopicID());

			// Back is expected to return to topic "1", whose tile tags still match the indexes
			// taken from items.
			Screens.press(activity, KeyEvent.KEYCODE_BACK);
			Screens.waitFor(() -> itemCount(activity) > 0);
			((TopicFragment) Screens.page(activity)).mContentListLayout.findViewWithTag(discovery).performClick();
			Screens.waitFor(() -> Screens.page(activity) instanceof DiscoveryFragment);
			// The discovery page receives the item's id under the "fresh_id" argument.
			assertEquals(items.get(discovery).getId(), Screens.page(activity).getArguments().getString("fresh_id"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void backendErrorsPromptTheTextTheCodePicks() throws Exception {
		// A one-element array lets the handler lambda read an answer that the test changes between
		// requests; each request reads the current value.
		final String[] answer = { "{\"return_code\":-1,\"return_msg\":\"no such topic\"}" };
		// The app's requests reach this server because it binds the same port that BackendServer
		// uses in the other tests.
		HttpServer backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 8787), 0);
		backend.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes(UTF_8);
			// The status is always 200, so every error the app shows comes from the JSON body, not
			// from HTTP.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		backend.start();
		// Declared outside the try block so that the last prompt can still be read after the
		// server has stopped.
		MainActivity activity;
		try {
			activity = Screens.start();
			// The refused notice leaves the marquee hidden.
			assertEquals(View.GONE, activity.findViewById(R.id.urgent_notice).getVisibility());
			// A non-zero return_code makes the app show return_msg unchanged.
			assertEquals("no such topic", prompt(activity));
			// Code 0 with no other fields makes the app show its fixed data-error text instead of
			// the message.
			answer[0] = "{\"return_code\":0,\"return_msg\":\"ok\"}";
			assertEquals("\u6570\u636e\u8fd4\u56de\u9519\u8bef\n\u8bf7\u7a0d\u540e\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d\u4eba\u5458", prompt(activity));
		} finally {
			// stop(0) closes the server at once, so the next request cannot connect.
			backend.stop(0);
		}
		// A failed connection brings up a third, fixed text, which differs from the data-error
		// text.
		assertEquals("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", prompt(activity));
	}

	private static TopicFragment openTopic(MainActivity activity) {
		// The click happens on the current page, which must be the grid that holds the topic1
		// tile.
		Screens.page(activity).getView().findViewById(R.id.topic_view_topic1).performClick();
		Screens.waitFor(() -> itemCount(activity) > 0);
		return (TopicFragment) Screens.page(activity);
	}

	private static int itemCount(MainActivity activity) {
		// While the page is switching and is not yet a TopicFragment this gives 0, so waitFor
		// keeps polling instead of failing on a cast.
		return Screens.page(activity) instanceof TopicFragment
				? ((TopicFragment) Screens.page(activity)).mContentListLayout.getChildCount() : 0;
	}

	private static int typed(List<ProgramItemData> items, int type) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getItemType() == type) {
				return i;
			}
		}
		throw new AssertionError("no item of type " + type);
	}

	/** Opens the first topic, returns the prompt's text, closes it and goes back to the grid. */
	private static String prompt(MainActivity activity) {
		Screens.page(activity).getView().findViewById(R.id.topic_view_topic1).performClick();
		// The isShowing check skips an older dialog that was already dismissed, because
		// getLatestDialog can still return it.
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = ((TextView) dialog.findViewById(R.id.diglog_content_view)).getText().toString();
		dialog.dismiss();
		// Back returns to the grid, so the next prompt call can click topic1 again.
		Screens.press(activity, KeyEvent.KEYCODE_BACK);
		return text;
	}
}
