/*
 * Tests the JSON parsers. Replies that are not a success or not JSON give empty lists or an image
 * without an id. A photo list stops at the first entry that lacks view and download counts and
 * names each image by the last part of its URL. A null category name becomes empty text.
 */
package com.quanobex.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanobex.photos.modelmanager.ParserUtility;
import com.quanobex.photos.object.Category;
import com.quanobex.photos.object.Image;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserUtilityTest {

	@Test
	public void repliesThatAreNotSuccessesGiveNothing() throws Exception {
		assertTrue(ParserUtility.parseCategory("{\"status\":\"error\"}").isEmpty());
		assertTrue(ParserUtility.parseCategory("not json").isEmpty());
		// A reply with no status at all also counts as not a success.
		assertTrue(ParserUtility.parseAlbums("{\"data\":[{\"id\":\"1\"}]}").isEmpty());
		assertTrue(ParserUtility.parseListPhoto(new JSONObject("{\"status\":\"error\"}")).isEmpty());
		assertNull(ParserUtility.parseAPhoto(new JSONObject("{\"status\":\"error\"}")).getId());
	}

	@Test
	public void aPhotoListStopsAtAnImageWithoutCountsAndNamesEachByItsFile() throws Exception {
		List<Image> images = ParserUtility.parseListPhoto(new JSONObject("{\"status\":\"success\",\"data\":{\"id\":\"9\",\"galleries\":["
				+ "{\"id\":\"1\",\"images\":\"http://host/a/b.png\",\"view\":4,\"download\":2},{\"id\":\"2\",\"images\":\"c.png\"}]}}"));
		// The second gallery has no counts, so only the first is kept, named b.png from its URL.
		assertEquals(1, images.size());
		assertEquals("b.png", images.get(0).getName());
		assertEquals("9", images.get(0).getIdAlbum());
		assertEquals(4, images.get(0).getViewNumber());

		// Status SUCCESS in capitals is still accepted.
		List<Category> categories = ParserUtility.parseCategory("{\"status\":\"SUCCESS\",\"data\":[{\"id\":\"3\",\"name\":null}]}");
		assertEquals("", categories.get(0).getName());
	}
}
