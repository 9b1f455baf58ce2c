/*
 * Maps note page URIs to activities and launches them. getPage chooses the activity class from the
 * cmp protocol and the page name, and writes an add or edit type into the URI's parameter map.
 * goPage uses getPage to reject unknown pages, decodes every parameter, and checks the ones its
 * target needs. It then starts that activity, or shows a toast and returns false. The static
 * isUserV2 flag, changed through setIsUserV2, chooses between the two variants of the gateway's
 * my-notes and search calls.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.pages.test.NoteTestActivity;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 跳转Helper
 */
public class NoteHelper {

	public static final String TAG = "Note";

	/**
	 * Starts false, so the non-2 gateway methods are used until setIsUserV2(true) is called.
	 */
	private static boolean isUserV2 = false;

	// cmp://com.nd.sdp.component.ele-note/ 开头的uri
	public static final String URI_START = "cmp://com.nd.sdp.component.ele-note/";

	//我的笔记页面 uri
	public static final String PAGE_NAME_MY_NOTE = "my_note";

	// 新增笔记页面 uri
	public static final String PAGE_NAME_ADD_NOTE = "add_note";

	// 编辑笔记页面 uri
	public static final String PAGE_NAME_EDIT_NOTE = "edit_note";

	// 笔记本页面 uri
	public static final String PAGE_NAME_MY_NOTE_BOOK = "my_note_book";

	// 笔记测试页面 uri
	public static final String PAGE_NAME_TEST = "test";


	// 在添加或编辑笔记页面中，需要知道当前状态是添加笔记还是编辑笔记
	public static final String TYPE = "type";

	// 添加笔记时，需要将该值传入笔记页面中
	public static final String TYPE_ADD = "add";

	// 编辑笔记时，需要将该值传入笔记页面中
	public static final String TYPE_EDIT = "edit";


	public static final String CMP_PAGE_LOGIN = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

	public static final String CMP_PAGE_MY_NOTE = "cmp://com.nd.sdp.component.ele-note/my_note";

	public static Observable<PageResult<NoteVo>> getObservableMyNotes(NoteDataLayer.GateWayService service, String userId, int pageIndex, int pageSize) {
		return isUserV2 ? service.getMyNotes2(userId, pageIndex, pageSize) : service.getMyNotes(userId, pageIndex, pageSize);
	}

	public static Observable<PageResult<NoteVo>> getObservableSearchNotes(NoteDataLayer.GateWayService service, String userId, String keyword, int searchType, int pageIndex, int pageSize) {
		// searchType goes to the service as its last argument, after the paging values.
		return isUserV2 ? service.searchNotes2(userId, keyword, pageIndex, pageSize, searchType) : service.searchNotes(userId, keyword, pageIndex, pageSize, searchType);
	}

	/**
	 * 获取Page
	 *
	 * @param context   context
	 * @param pageUri   pageUri
	 * @param component component
	 * @return pageWrapper
	 */
	public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase component) {
		// A null result here also makes goPage return false.
		if (pageUri == null || context == null || component == null) {
			return null;
		}
		// Needed because the add and edit branches write TYPE into the param map. That write
		// changes the caller's PageUri.
		makeParamMapNotNull(pageUri);
		PageWrapper pageWrapper = null;
		final String cmpProtocol = "cmp";
		// A protocol other than cmp, or an unknown page name, leaves pageWrapper null.
		if (cmpProtocol.equals(pageUri.getProtocol())) {
			// 我的笔记
			if (PAGE_NAME_MY_NOTE.equals(pageUri.getPageName())) {
				pageWrapper = new PageWrapper(MyAndAllNoteActivity.class.getName(), pageUri);

			} else if (PAGE_NAME_ADD_NOTE.equals(pageUri.getPageName())) {
				pageUri.getParam().put(TYPE, TYPE_ADD);
				pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);

			} else if (PAGE_NAME_EDIT_NOTE.equals(pageUri.getPageName())) {
				pageUri.getParam().put(TYPE, TYPE_EDIT);
				pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);

			} else if (PAGE_NAME_MY_NOTE_BOOK.equals(pageUri.getPageName())) {
				// Example: my_note_book?unit_id=u1&note_book_id=b1 resolves to BookListActivity.
				// With only note_book_id=b1 it resolves to NoteListActivity, and goPage then
				// requires note_book_id alone.
				if (pageUri.getParam() != null && !TextUtils.isEmpty(pageUri.getParam().get("unit_id"))) {
					pageWrapper = new PageWrapper(BookListActivity.class.getName(), pageUri);
				} else {
					pageWrapper = new PageWrapper(NoteListActivity.class.getName(), pageUri);
				}

			} else if (PAGE_NAME_TEST.equals(pageUri.getPageName())) {
				pageWrapper = new PageWrapper(NoteTestActivity.class.getName(), pageUri);
			}
		}
		return pageWrapper;
	}

	/**
	 * 跳转Page
	 *
	 * @param context   context
	 * @param pageUri   pageUri
	 * @param component component
	 * @return 跳转结果
	 */
	public static boolean goPage(Context context, PageUri pageUri, ComponentBase component) {
		if (context == null || pageUri == null) {
			return false;
		}

		// Calling getPage twice is harmless: its only change to the URI is putting the same TYPE
		// value again.
		if (getPage(context, pageUri, component) == null) {
			return false;
		}

		makeParamMapNotNull(pageUri);
		PageWrapper pageWrapper = getPage(context, pageUri, component);
		// Callers append each parameter URL-encoded (montageCmpParam), so each is read decoded.
		Map<String, String> map = new HashMap<>();
		for (String key : pageUri.getParam().keySet()) {
			map.put(key, pageUri.getParamHaveURLDecoder(key));
		}
		// A missing key yields null, which TextUtils.isEmpty treats as empty in the checks below.
		String noteId = map.get("id");
		String targetId = map.get("target_id");
		String bizUrl = map.get("biz_url");
		String targetName = map.get("target_name");
		String bizData = map.get("biz_data");
		String otherData = map.get("other_data");
		String bizView = map.get("biz_view");
		String contextId = map.get("context_id");
		String bookId = map.get("note_book_id");
		String bookName = map.get("note_book_name");
		String eventCodePrefix = map.get("trigger_event_name_prefix");
		String eventCode = map.get("trigger_event_name");
		String unitId = map.get("unit_id");

		// 跳转笔记详情
		if (NoteDetailActivity.class.getName().equals(pageWrapper.getClassName())) {
			boolean isEdit = false;
			NoteVo noteVo = new NoteVo();
			String type = map.get(TYPE);
			// Adding needs no note id; the new note is marked open and filled from the target and
			// biz parameters.
			if (TYPE_ADD.equals(type)) { // 新增笔记
				isEdit = false;
				noteVo.setOpen(true);
				noteVo.setTargetId(targetId);
				noteVo.setBizView(bizView);
				noteVo.setBizData(bizData);
				noteVo.setTargetName(targetName);
			} else if (TYPE_EDIT.equals(type)) { // 编辑笔记
				isEdit = true;
				// Editing requires an id. Without one, a format-error toast is shown and nothing
				// is launched.
				if (TextUtils.isEmpty(noteId)) {
					CommonUtil.makeToast(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
					Log.d(TAG, "note id is Empty. ");
					return false;
				}
				noteVo.setId(noteId);
				noteVo.setUserId(-123L);
			}
			CommonUtil.jumpToNoteDetail(context, noteVo, bizUrl, contextId, otherData, eventCode, isEdit);
			//我的笔记
		} else if (MyAndAllNoteActivity.class.getName().equals(pageWrapper.getClassName())) {
			// targetId and bizUrl are passed as read and may be null.
			MyAndAllNoteActivity.launch(context, targetId, bizUrl);
			// 笔记本列表
		} else if (BookListActivity.class.getName().equals(pageWrapper.getClassName())) {
			// Both unit_id and note_book_id are required. The log names each missing one; with
			// both missing it reads "unit_id is Empty. note_book_id is Empty. ".
			if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(bookId)) {
				CommonUtil.makeToast(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
				Log.d(TAG, (TextUtils.isEmpty(unitId) ? "unit_id is Empty. " : "")
						+ (TextUtils.isEmpty(bookId) ? "note_book_id is Empty. " : ""));
				return false;
			}
			BookListActivity.launch(context, unitId, bookId, bookName, eventCodePrefix, bizUrl);
			//笔记列表，文辑与剩余的笔记
		} else if (NoteListActivity.class.getName().equals(pageWrapper.getClassName())) {
			if (TextUtils.isEmpty(bookId)) {
				CommonUtil.makeToast(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
				Log.d(TAG, "note_book_id is Empty.");
				return false;
			}
			NoteListActivity.launch(context, bookId, bookName, eventCodePrefix, bizUrl);
		}

		// Also reached for the test page, which no branch above launches.
		return true;
	}


	/**
	 * 确保参数Map不为空
	 */
	private static void makeParamMapNotNull(PageUri pageUri) {
		// Only a null map is replaced; an existing map is kept even if empty. The replacement
		// holds one notnull entry, which goPage decodes with the rest but never reads.
		if (pageUri != null && pageUri.getParam() == null) {
			HashMap<String, String> map = new HashMap<>();
			map.put("notnull", "notnull");
			pageUri.setParam(map);
		}
	}

	public static boolean isUserV2() {
		return isUserV2;
	}

	public static void setIsUserV2(boolean isUserV2) {
		NoteHelper.isUserV2 = isUserV2;
	}
}
