/*
 * Wraps an Android SearchView and turns its close, focus, query, search-click and suggestion
 * callbacks into calls on pluggable handlers. OnInitView installs one platform listener per event,
 * and each listener calls the matching public dispatch method. A dispatch method reads the
 * registered handler and its int tag under this object's lock, then invokes the handler outside
 * the lock. The set methods store handlers and tags in pairs, and an event with no handler yields
 * 0. Handler results never reach the SearchView, because the listener return values are fixed in
 * OnInitView.
 */
package app.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SearchView;

public class SearchViewControl extends AndroidView {
	/**
	 * Each handler receives the control and the tag given at registration, and the int it returns
	 * becomes the result of the matching dispatch method.
	 */
	public interface CloseHandler {
		public int dispatch(SearchViewControl objControl, int nHandlerTag);
	}

	public interface FocusChangeHandler {
		public int dispatch(SearchViewControl objControl, int nHandlerTag,
				boolean bHasFocus);
	}

	public interface QuerySubmitHandler {
		public int dispatch(SearchViewControl objControl, int nHandlerTag,
				String strQuery);
	}

	public interface QueryChangeHandler {
		public int dispatch(SearchViewControl objControl, int nHandlerTag,
				String strNewQuery);
	}

	public interface SearchClickHandler {
		public int dispatch(SearchViewControl objControl, int nHandlerTag);
	}

	public interface SuggestionSelectHandler {
		public int dispatch(SearchViewControl objControl, int nHandlerTag,
				int nPosition, String strSuggestionContent);
	}

	public interface SuggestionClickHandler {
		public int dispatch(SearchViewControl objControl, int nHandlerTag,
				int nPosition, String strSuggestionContent);
	}

	/**
	 * Taken from the view's suggestions adapter by the suggestion callbacks, which pass column 1 of
	 * the row at the clicked or selected position as the suggestion content. While it is null,
	 * suggestion events are not forwarded.
	 */
	private Cursor mCursor;

	/**
	 * Handler and tag fields come in pairs. Each set method writes a pair together and each
	 * dispatch method reads it together, always while holding this object's monitor.
	 */
	private CloseHandler closeHandler;
	private int closeHandlerTag;
	private FocusChangeHandler focusChangeHandler;
	private int focusChangeHandlerTag;
	private QuerySubmitHandler querySubmitHandler;
	private int querySubmitHandlerTag;
	private QueryChangeHandler queryChangeHandler;
	private int queryChangeHandlerTag;
	private SearchClickHandler searchClickHandler;
	private int searchClickHandlerTag;
	private SuggestionSelectHandler suggestionSelectHandler;
	private int suggestionSelectHandlerTag;
	private SuggestionClickHandler suggestionClickHandler;
	private int suggestionClickHandlerTag;

	public SearchViewControl() {

	}

	public SearchViewControl(Context objContext, SearchView objView) {
		this(objContext, objView, null);
	}

	public SearchViewControl(Context objContext, SearchView objView,
			Object objTag) {
		super(objContext, objView, objTag);
	}

	public static SearchViewControl sNewInstance(Context objContext) {
		return sNewInstance(objContext, null);
	}

	public static SearchViewControl sNewInstance(Context objContext,
			Object objTag) {
		SearchView objView = new SearchView(objContext);

		return sNewInstanceAndAttachView(objContext, objView, objTag);
	}

	public static SearchViewControl sNewInstanceAndAttachView(
			Context objContext, SearchView objView) {
		return sNewInstanceAndAttachView(objContext, objView, null);
	}

	/**
	 * Constructs the control and then calls onInitControlContent with the same context and tag, so
	 * a control built with a constructor directly does not get this call.
	 */
	public static SearchViewControl sNewInstanceAndAttachView(
			Context objContext, SearchView objView, Object objTag) {

		SearchViewControl objControl = new SearchViewControl(objContext, objView, objTag);
		objControl.onInitControlContent(objContext, objTag);

		return objControl;
	}

	public SearchView GetSearchView() {
		return (SearchView) GetView();
	}

	/**
	 * Calls the base first and then installs one listener of each kind, replacing any listener of
	 * that kind already set on the SearchView.
	 */
	@Override
	protected void OnInitView(Context objContext, Object objTag) {
		super.OnInitView(objContext, objTag);

		final SearchView objSearchView = GetSearchView();

		// Returning false lets the SearchView go on with its default close behavior of clearing
		// the text and collapsing after the handler has run.
		objSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				dispatchClose();

				return false;
			}
		});

		objSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dispatchFocusChange(hasFocus);
			}
		});

		objSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newQuery) {
				dispatchQueryChange(newQuery);

				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// An empty submission is dropped. For "" nothing is dispatched and the view stays
				// open, while for "cat" the submit handler runs and then setIconified(true)
				// collapses the view.
				if (query.length() > 0) {
					dispatchQuerySubmit(query);
					GetSearchView().setIconified(true);
				}

				// Returning true in both cases tells the SearchView the submit was handled, so its
				// default search action never runs, even for an empty query.
				return true;
			}

		});

		objSearchView.setOnSearchClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dispatchSearchClick();
			}
		});

		objSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

			@Override
			public boolean onSuggestionClick(int position) {
				// The adapter's cursor is fetched again on every event, so a cursor swapped into
				// the adapter since the last event is the one read. Returning false here and in
				// onSuggestionSelect keeps the SearchView's default suggestion handling.
				mCursor = objSearchView.getSuggestionsAdapter().getCursor();
				if (mCursor != null) {
					mCursor.moveToPosition(position);

					dispatchSuggestionClick(position, mCursor.getString(1));
				}

				return false;
			}

			@Override
			public boolean onSuggestionSelect(int position) {
				mCursor = objSearchView.getSuggestionsAdapter().getCursor();
				if (mCursor != null) {
					mCursor.moveToPosition(position);

					dispatchSuggestionSelect(position, mCursor.getString(1));
				}

				return false;
			}
		});
	}

	/**
	 * Every dispatch method follows this pattern. It takes a snapshot of handler and tag under the
	 * lock, then calls the handler without holding the lock, so handler code never runs while this
	 * object's monitor is held.
	 */
	public int dispatchClose() {
		final CloseHandler objHandler;
		final int nHandlerTag;

		// Reading both fields in one block means a concurrent set call cannot leave this dispatch
		// with the new handler and the old tag.
		synchronized (this) {
			objHandler = closeHandler;
			nHandlerTag = closeHandlerTag;
		}

		if (objHandler != null) {
			return objHandler.dispatch(this, nHandlerTag);
		}

		// Zero is also the result after a set call with null, which unregisters the handler.
		return 0;
	}

	public int dispatchFocusChange(boolean bHasFocus) {
		final FocusChangeHandler objHandler;
		final int nHandlerTag;

		synchronized (this) {
			objHandler = focusChangeHandler;
			nHandlerTag = focusChangeHandlerTag;
		}

		if (objHandler != null) {
			return objHandler.dispatch(this, nHandlerTag, bHasFocus);
		}

		return 0;
	}

	/**
	 * Reached from onQueryTextSubmit only with non-empty text, but a direct caller's string is
	 * passed through as is.
	 */
	public int dispatchQuerySubmit(String strQuery) {
		final QuerySubmitHandler objHandler;
		final int nHandlerTag;

		synchronized (this) {
			objHandler = querySubmitHandler;
			nHandlerTag = querySubmitHandlerTag;
		}

		if (objHandler != null) {
			return objHandler.dispatch(this, nHandlerTag, strQuery);
		}

		return 0;
	}

	public int dispatchQueryChange(String strNewQuery) {
		final QueryChangeHandler objHandler;
		final int nHandlerTag;

		synchronized (this) {
			objHandler = queryChangeHandler;
			nHandlerTag = queryChangeHandlerTag;
		}

		if (objHandler != null) {
			return objHandler.dispatch(this, nHandlerTag, strNewQuery);
		}

		return 0;
	}

	public int dispatchSearchClick() {
		final SearchClickHandler objHandler;
		final int nHandlerTag;

		synchronized (this) {
			objHandler = searchClickHandler;
			nHandlerTag = searchClickHandlerTag;
		}

		if (objHandler != null) {
			return objHandler.dispatch(this, nHandlerTag);
		}

		return 0;
	}

	public int dispatchSuggestionSelect(int nPosition,
			String strSuggestionContent) {
		final SuggestionSelectHandler objHandler;
		final int nHandlerTag;

		synchronized (this) {
			objHandler = suggestionSelectHandler;
			nHandlerTag = suggestionSelectHandlerTag;
		}

		if (objHandler != null) {
			return objHandler.dispatch(this, nHandlerTag, nPosition,
					strSuggestionContent);
		}

		return 0;
	}

	public int dispatchSuggestionClick(int nPosition,
			String strSuggestionContent) {
		final SuggestionClickHandler objHandler;
		final int nHandlerTag;

		synchronized (this) {
			objHandler = suggestionClickHandler;
			nHandlerTag = suggestionClickHandlerTag;
		}

		if (objHandler != null) {
			return objHandler.dispatch(this, nHandlerTag, nPosition,
					strSuggestionContent);
		}

		return 0;
	}

	/**
	 * Replaces any earlier close handler and stores the tag to be echoed back on each dispatch.
	 */
	public void setCloseHandler(CloseHandler objHandler, int nHandlerTag) {
		synchronized (this) {
			this.closeHandler = objHandler;
			this.closeHandlerTag = nHandlerTag;
		}
	}

	public void setFocusChangeHandler(FocusChangeHandler objHandler,
			int nHandlerTag) {
		synchronized (this) {
			this.focusChangeHandler = objHandler;
			this.focusChangeHandlerTag = nHandlerTag;
		}
	}

	public void setQuerySubmitHandler(QuerySubmitHandler objHandler,
			int nHandlerTag) {
		synchronized (this) {
			this.querySubmitHandler = objHandler;
			this.querySubmitHandlerTag = nHandlerTag;
		}
	}

	public void setQueryChangeHandler(QueryChangeHandler objHandler,
			int nHandlerTag) {
		synchronized (this) {
			this.queryChangeHandler = objHandler;
			this.queryChangeHandlerTag = nHandlerTag;
		}
	}

	public void setSearchClickHandler(SearchClickHandler objHandler,
			int nHandlerTag) {
		synchronized (this) {
			this.searchClickHandler = objHandler;
			this.searchClickHandlerTag = nHandlerTag;
		}
	}

	public void setSuggestionSelectHandler(SuggestionSelectHandler objHandler,
			int nHandlerTag) {
		synchronized (this) {
			this.suggestionSelectHandler = objHandler;
			this.suggestionSelectHandlerTag = nHandlerTag;
		}
	}

	/**
	 * A new handler takes effect on the next dispatch; a dispatch already past its snapshot still
	 * calls the previous handler.
	 */
	public void setSuggestionClickHandler(SuggestionClickHandler objHandler,
			int nHandlerTag) {
		synchronized (this) {
			this.suggestionClickHandler = objHandler;
			this.suggestionClickHandlerTag = nHandlerTag;
		}
	}
}
