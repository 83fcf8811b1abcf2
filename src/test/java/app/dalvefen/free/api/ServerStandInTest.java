package app.dalvefen.free.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.api.models.MovieItem;
import app.dalvefen.free.api.models.MovieModel;
import app.dalvefen.free.api.requests.GuestRegisterRequest;
import app.dalvefen.free.api.responses.GuestRegisterResponse;
import app.dalvefen.free.api.responses.MovieResponse;
import app.dalvefen.free.api.responses.PageResponse;
import app.dalvefen.free.api.responses.SearchResponse;
import app.dalvefen.free.utils.App;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Drives the app's own Retrofit services against the server stand-in (stubs/server), as
 * ActivitySplash and the fragments call them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

    /**
     * Runs before every test, so each test talks to a freshly started StubServer.
     */
    @Before
    public void startStandIn() {
        // The server is started before the Retrofit client is initialised, so the client is built
        // once the server is up.
        StubServer.start();
        ApiClient.initClient();
    }

    @Test
    public void guestRegistrationPagesSearchAndMovieDetailsComeFromTheStandInData() throws Exception {
        GuestRegisterRequest request = new GuestRegisterRequest();
        request.setPassword("secret-1");
        request.setCarrier("test");
        // Registering a guest comes first because its token is sent with every later call. The
        // password must come back as what StubServer stores under the returned username.
        GuestRegisterResponse guest = ApiClient.user().postGuest(App.ApiKey(), request, "19").execute().body();
        assertTrue(guest.isSuccessful());
        assertEquals("secret-1", StubServer.users().get(guest.getUsername()));
        assertEquals(4, guest.getServerId());
        assertEquals(2016, guest.getStartYear());
        assertEquals(2023, guest.getEndYear());
        assertNotEquals(0, guest.getInterstitialCapSearch());
        assertFalse(guest.getMovieCategories().isEmpty());
        // At least one sub-category must exist; otherwise the parent check below would pass
        // without checking anything.
        assertTrue(guest.getTvCategories().stream().anyMatch(c -> c.getParentId() != 0));
        // Every TV sub-category must point at a top-level category (parentId 0) in the same list.
        for (CategoryModel c : guest.getTvCategories())
            if (c.getParentId() != 0)
                assertTrue(guest.getTvCategories().stream().anyMatch(p -> p.getId() == c.getParentId() && p.getParentId() == 0));

        // After setToken, the stored token carries a "Bearer " prefix, and App's static ad fields
        // must already hold the values asserted below.
        App.setToken(guest.getToken());
        assertEquals("Bearer " + guest.getToken(), App.token);
        assertEquals("1000000001", App.bannerMain);
        assertEquals(App.AdType.interstitialAd, App.typeMain);
        assertEquals(App.AdType.nativeAd, App.typeSearch);
        assertEquals(30000, App.duringInterval);
        assertTrue(App.stov);

        // Page 1 "New movies": the twelve movies, newest first, ten at a time.
        PageResponse first = ApiClient.page().getMoviePage(App.token, 1, 1, 10).execute().body();
        // With twelve movies and ten per page, page 1 holds ten and page 2 holds the remaining
        // two.
        PageResponse second = ApiClient.page().getMoviePage(App.token, 1, 2, 10).execute().body();
        assertEquals(PageResponse.PageTypeId.list, first.getPageTypeId());
        assertEquals(10, first.getItems().size());
        assertEquals(2, second.getItems().size());
        assertEquals("Iron Harbor", first.getItems().get(0).getTitleEn());
        Set<Integer> ids = new HashSet<>();
        for (ItemModel item : first.getItems()) ids.add(item.getId());
        // Set.add returns false for an id it already holds, so this fails if page 2 repeats any
        // movie from page 1.
        for (ItemModel item : second.getItems()) assertTrue(ids.add(item.getId()));
        assertTrue(first.getItems().stream().noneMatch(ItemModel::isSeries));
        // Page 5 is a page of blocks, so its type is complicate rather than list.
        assertEquals(PageResponse.PageTypeId.complicate, ApiClient.page().getMoviePage(App.token, 5, 1, 10).execute().body().getPageTypeId());

        // Dubbed animation, movies and series alike.
        SearchResponse dubbed = ApiClient.page().getAdvancedSearch(App.token, null, true, true, true, false, 4, -1, 1, 10).execute().body();
        // The titles are compared as a set, so the order the server returns them in does not
        // matter.
        assertEquals(Set.of("Little Comet", "Robot Garden"), dubbed.getMovies().stream().map(ItemModel::getTitleEn).collect(Collectors.toSet()));
        assertTrue(dubbed.getMovies().stream().allMatch(ItemModel::getDubbed));
        // The lowercase query must still find "Iron Harbor", and nothing else.
        SearchResponse harbor = ApiClient.page().getAdvancedSearch(App.token, "harbor", true, false, false, false, -1, -1, 1, 10).execute().body();
        assertEquals(List.of("Iron Harbor"), harbor.getMovies().stream().map(ItemModel::getTitleEn).collect(Collectors.toList()));

        MovieResponse details = ApiClient.movie().getMovie(App.token, 102).execute().body();
        MovieModel movie = details.getMovie();
        assertEquals("Night Runner", movie.getNameEn());
        // getTitle holds the IMDb id rather than the display name. The details screen builds the
        // IMDb link from it.
        assertEquals("tt9000102", movie.getTitle());
        assertTrue(movie.getDubbed());
        assertFalse(movie.getSubtitled());
        assertEquals(List.of("Action", "Sci-Fi"), movie.getGenres().stream().map(MovieItem::getNameEn).collect(Collectors.toList()));
        assertEquals(MovieItem.Type.Director, movie.getDirectors().get(0).getType());
        assertEquals("Peter Holm", movie.getDirectors().get(0).getNameEn());
        assertEquals(2, movie.getActors().size());
        assertFalse(details.getSimilar().isEmpty());
        // Similar titles never include the movie itself or a series, and each shares at least one
        // genre with it.
        for (MovieModel similar : details.getSimilar()) {
            assertNotEquals(102, similar.getId());
            assertFalse(similar.isSeries());
            assertTrue(similar.getGenres().stream().anyMatch(g -> g.getNameEn().equals("Action") || g.getNameEn().equals("Sci-Fi")));
        }
    }
}
