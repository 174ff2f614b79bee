/*
 * Shows a paged list of server cards for one uri, with an optional title bar, a loading view, a
 * no-data view and a network remind bar. onCreate reads its settings from the protocol and may
 * reuse a CardDataProvider kept by the host activity. onCreateView builds the views and shows
 * either the loading view or the stored data. Each request is sent from onPrepareRequestParams
 * with nextPageNum, and onCompleted passes each result to onResponseSucc or handleError, which
 * update the provider, title and status views. nextPageNum, refreshing, hasError and autoLoadTimes
 * are the shared state that ties pull-to-refresh, load-more, retry and auto-load together.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.applistfragment.api.DetailRequest;
import com.huawei.appgallery.applistfragment.api.IAppListFragmentProtocol;
import com.huawei.appgallery.applistfragment.ui.widget.listview.PullDownListView;
import com.huawei.appgallery.applistfragment.ui.widget.listview.PullUpListView;
import com.huawei.appgallery.applistfragment.ui.widget.recycleview.BaseRecyclerView;
import com.huawei.appgallery.applistfragment.ui.widget.recycleview.HeaderFooterAdapter;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.NodeConfigManager;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.TitleInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.foundation.ui.framework.widget.NetworkRemindBar;
import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.quicknotekit.BaseCard2;
import com.huawei.appgallery.quicknotekit.AppListColorResources;
import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds;
import com.huawei.appgallery.quicknotekit.ViewIds4;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.FloatingWindow;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.CardDataProviderCreator;
import com.huawei.appgallery.quicknotekit.Availability;
import com.huawei.appgallery.quicknotekit.DetailResponseForwarder;
import com.huawei.appgallery.quicknotekit.TokenProvider;
import com.huawei.appgallery.quicknotekit.ListFragmentCallback;
import com.huawei.appgallery.quicknotekit.ActionCallback;
import com.huawei.appgallery.quicknotekit.TitleRegister;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ServiceTypeProvider;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appgallery.quicknotekit.StoreRequestTask;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.DetailPageView;
import com.huawei.appgallery.quicknotekit.DefaultImmersiveTitle;
import com.huawei.appgallery.quicknotekit.DefaultTitle;
import com.huawei.appgallery.quicknotekit.AppListFragmentType;
import com.huawei.appgallery.quicknotekit.ServerAgent;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceRegistration(protocol = IAppListFragmentProtocol.class, alias = "applistfragment")
public class AppListFragment<T extends Protocol> extends TaskFragment<T>
		implements CardChunkListener, Availability,
		OnColumnSelectListener, NetworkRemindBar.NetworkRemindBarListener, PullUpListView.LoadingListener,
		BaseRecyclerView.ScrollListener, DetailPageView, ActionCallback, ListFragmentCallback {
	/**
	 * Implemented by a host activity that keeps CardDataProvider objects keyed by fragment id, so
	 * a recreated fragment can reuse loaded cards instead of requesting them again. onAttach picks
	 * up the host, onCreate reads from it and onResponseSucc writes to it.
	 */
	public static interface ProviderHost {
		public CardDataProvider getCardDataProvider(int fragmentId);

		public void setCardDataProvider(int fragmentId,
				CardDataProvider provider);
	}

	/**
	 * Local broadcast receiver that redraws the list when a broadcast arrives whose action is the
	 * value from the TokenProvider method. It holds the fragment weakly, so the registered
	 * receiver does not by itself keep the fragment alive.
	 */
	private static class FragmentReceiver extends SafeBroadcastReceiver {
		private WeakReference<AppListFragment> fragmentRef;

		public FragmentReceiver(AppListFragment fragment) {
			this.fragmentRef = new WeakReference(fragment);
		}

		/**
		 * Finds the card adapter, unwrapping it first if the list shows it inside a
		 * HeaderFooterAdapter, and redraws it only when it has items. A list with no adapter gives
		 * null, and then nothing happens.
		 */
		private void refreshAdapter(AppListFragment fragment) {
			if (fragment.listView != null) {
				RecyclerView.Adapter adapter = null;
				boolean isWrapped = false;
				if (fragment.listView.getAdapter() instanceof HeaderFooterAdapter) {
					isWrapped = true;
				}
				adapter = fragment.listView.getAdapter();
				CardListAdapter cardAdapter = null;
				if (isWrapped)
					cardAdapter = (CardListAdapter) ((HeaderFooterAdapter) adapter)
							.getWrappedAdapter();
				else
					cardAdapter = (CardListAdapter) adapter;
				if ((cardAdapter != null) && (cardAdapter.getItemCount() > 0))
					cardAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onReceiveMsg(Context paramContext, Intent paramIntent) {
			// The action is still checked for null and for being empty, and nothing happens once
			// the fragment has been collected.
			String action = new SafeIntent(paramIntent).getActionReturnNotNull();
			AppListFragment fragment = this.fragmentRef.get();
			if ((action != null) && (!action.isEmpty()) && (fragment != null)
					&& (MethodRegistry.getMethod(TokenProvider.class).getValue().equals(action)))
				refreshAdapter(fragment);
		}
	}

	/**
	 * Posted from onResume to run one second later, so the remind bar can retry its connection
	 * after the page comes back. The field is read when the task runs, so a null bar at that
	 * moment is skipped.
	 */
	private class DelayedHideBarTask implements Runnable {
		private DelayedHideBarTask() {
		}

		@Override
		public void run() {
			if (AppListFragment.this.networkRemindBar != null)
				AppListFragment.this.networkRemindBar.reconnectIfShowing();
		}
	}

	/**
	 * Receives each parsed detail response from DetailResponseForwarder, sets whether pull-down
	 * refresh is supported and ends a running refresh. Like the receiver, it holds the fragment
	 * weakly. Responses whose response code or rtnCode is not zero are ignored.
	 */
	protected static class ResponseCallback
			implements DetailResponseForwarder.DetailListener {
		private WeakReference<AppListFragment> fragmentRef;

		public ResponseCallback(AppListFragment fragment) {
			this.fragmentRef = new WeakReference(fragment);
		}

		@Override
		public void onDetailLoaded(BaseDetailRequest paramDetailRequest,
				BaseDetailResponse paramDetailResponse, int paramInt) {
			if (this.fragmentRef != null) {
				AppListFragment fragment = this.fragmentRef
						.get();
				if (fragment != null) {
					if (!fragment.isSuccess(paramDetailResponse
							.getResponseCode(), paramDetailResponse
							.getRtnCode_()))
						return;
					boolean bool1 = false;
					if (fragment.protocol != null) {
						bool1 = fragment.protocol.getRefreshEnabled();
					}
					boolean bool2 = false;
					// Pull-down is allowed when the response sets refreshEnabled to 1 or when the
					// protocol enables refresh. For example, refreshEnabled 0 with the protocol
					// set to true still gives true.
					if (paramDetailResponse.refreshEnabled == 1) {
						bool2 = true;
					} else {
						if (bool1) {
							bool2 = true;
						}
					}

					// Stored in the provider arguments so that onCreate and onCreateView can
					// restore the setting when the provider is reused.
					if (fragment.cardDataProvider != null) {
						fragment.cardDataProvider.getArguments().putBoolean(
								"isSupportPullDown",
								bool2);
					}
					fragment.setPullDownEnabled(bool2);
					// A refresh is ended here only when pull-down is allowed. When paramInt is
					// above zero, the cached first page named by cacheId is also removed.
					if ((bool2) && (fragment.refreshing)) {
						fragment.finishRefresh();
						if (paramInt > 0)
							StoreRequestTask.removeCache(fragment.cacheId);
					}
				}
			}
		}
	}

	/**
	 * Compared with the request page number in onResponseSucc, so there it also stands for page 1.
	 */
	protected static final int INT_TRUE = 1;
	protected static final String TAG = "AppListFragment";
	/**
	 * Limit on back-to-back auto-loads of further pages when a page comes back empty. The counter
	 * is reset to 0 after a response that does not start an auto-load.
	 */
	private static final int UPLOAD_REQUEST_TIMES = 3;

	/**
	 * Treats a null list the same as an empty one.
	 */
	public static <V> boolean isListEmpty(List<V> list) {
		return ((list == null) || (list.isEmpty()));
	}

	protected IAppListFragmentProtocol protocol;
	protected CardDataProvider cardDataProvider;
	private NodataWarnLayout nodataLayout;
	/**
	 * Resolves the protocol from the fragment arguments in onCreate.
	 */
	private FragmentWrapper protocolLoader = FragmentWrapper.wrap(this);

	private LinearLayout titleLayout;
	private TitleInfo titleInfo;

	private AbsTitle titleView;

	private boolean footViewEnabled = true;

	private CardListAdapter cardAdapter;

	private FloatingWindow loadingView;
	protected PullDownListView listView;
	private int autoLoadTimes;
	private String uri;
	private boolean showDefaultTitle = false;

	private NetworkRemindBar networkRemindBar;

	private boolean showTitle = false;

	private int backgroundColor;

	/**
	 * Time in milliseconds of the last completed request, or of a restore from ready data. The
	 * value 0 means unset and makes onResume skip its staleness check; onDestroyView sets it back
	 * to 0.
	 */
	private long lastResumeTime = 0L;

	/**
	 * Time of the last accepted pull-down refresh. Any refresh within 5000 ms of it is not sent.
	 */
	private long lastRefreshTime = 0L;

	/**
	 * Page number the next request asks for. It starts at 1 and is raised to one past each
	 * answered page.
	 */
	private int nextPageNum = 1;

	/**
	 * Set when a non-cache request fails or a refresh finds no network. initLoadState then
	 * requests again right away when the views are rebuilt.
	 */
	private boolean hasError = false;

	protected CardDataProviderCreator dataLoader;

	private BroadcastReceiver receiver = null;

	/**
	 * True from an accepted pull-down refresh until finishRefresh runs. While it is true, an error
	 * only ends the refresh and shows no error views.
	 */
	private boolean refreshing = false;

	private String titleName;

	private boolean hideHeaderView = false;

	private boolean immersive = false;

	private LayoutInflater layoutInflater;

	private ViewGroup rootView;

	private ProviderHost providerHost;

	private FrameLayout loadingLayout;

	private FrameLayout contentLayout;

	/**
	 * Key for this fragment's provider in ProviderHost, taken from the protocol.
	 */
	private int fragmentId;

	protected boolean scrollbarBindEnabled = true;

	private boolean listBackgroundEnabled = true;
	HwScrollbarView scrollbarView;
	/**
	 * Cache id of the first-page request when the protocol asks for REQUEST_CACHE.
	 * ResponseCallback removes that cache after a refresh.
	 */
	public String cacheId;

	/**
	 * Folds the server rtnCode into the response code. A response code of 0 with a nonzero rtnCode
	 * becomes 1, and any other response code is returned unchanged. For example, (0, 0) gives 0,
	 * (0, 7) gives 1 and (3, any) gives 3.
	 */
	private int convertResponseCode(ResponseBean rspBean) {
		int responseCode = rspBean.getResponseCode();
		if (responseCode == 0) {
			if (rspBean.getRtnCode_() != 0) {
				responseCode = 1;
			}
		}
		return responseCode;
	}

	/**
	 * Builds a request for the given page. It uses the protocol's request class through its public
	 * no-argument constructor when one is set, and falls back to DetailRequest when there is none
	 * or reflection fails.
	 */
	@SuppressWarnings("rawtypes")
	private BaseDetailRequest createRequest(String uri, int pageNum) {
		BaseDetailRequest detailRequest = null;
		if (this.protocol != null && this.protocol.getRequestClass() != null) {
			try {
				detailRequest = (BaseDetailRequest) this.protocol
						.getRequestClass().getConstructor().newInstance();
			} catch (NoSuchMethodException e) {
				AppListFragmentType.INSTANCE.error(TAG,
						"can not found method");
			} catch (IllegalAccessException e) {
				AppListFragmentType.INSTANCE.error(TAG,
						"can not access");
			} catch (java.lang.InstantiationException e) {
				AppListFragmentType.INSTANCE.error(TAG,
						"can not instantiantion");
			} catch (InvocationTargetException e) {
				AppListFragmentType.INSTANCE.error(TAG,
						"can not invocation");
			}
		}
		if (detailRequest == null) {
			detailRequest = new DetailRequest();
		}
		detailRequest.setUri_(uri);
		detailRequest.setReqPageNum_(pageNum);
		// The protocol's data type string must match the name of a RequestDataType constant. An
		// unknown name throws IllegalArgumentException, which is logged, and the request type is
		// left unchanged.
		if (this.protocol != null) {
			String dataType = this.protocol.getRequestDataType();
			if (!TextUtils.isEmpty(dataType)) {
				try {
					RequestBean.RequestDataType type = Enum
							.valueOf(RequestBean.RequestDataType.class,
									dataType);
					detailRequest.setRequestType(type);
					// Only the first page of a cached request records cacheId, so later pages do
					// not overwrite it.
					if ((type == RequestBean.RequestDataType.REQUEST_CACHE)
							&& (isFirstPage(detailRequest.getReqPageNum_()))) {
						this.cacheId = detailRequest.getCacheID();
					}
					AppListFragmentType.INSTANCE.info(TAG, "setRequestType:"
							+ dataType);
				} catch (IllegalArgumentException e) {
					AppListFragmentType.INSTANCE.error(TAG,
							" create RequestDataType IllegalArgumentException");
				} catch (NullPointerException e) {
					AppListFragmentType.INSTANCE.error(TAG,
							" create RequestDataType NullPointerException");
				}
			}
		}

		if ((getActivity() instanceof ServiceTypeProvider)) {
			detailRequest
					.setServiceType_(((ServiceTypeProvider) getActivity())
							.getServiceType());
		}
		return detailRequest;
	}

	private CardDataProvider createDataProvider(Context context) {
		return new CardDataProvider(context);
	}

	/**
	 * Turns the response into a TitleInfo by serialising it to JSON and filling the title bean
	 * registered for its title type. If that gives nothing, the previous titleInfo is returned, so
	 * a response without a title keeps the current one.
	 */
	private TitleInfo createTitleInfo(
			BaseDetailResponse response) {
		TitleInfo titleInfo = null;
		if (response != null) {
			try {
				String titleType = response.getTitleType_();
				if (!TextUtils.isEmpty(titleType)) {
					BaseTitleBean baseTitleBean = TitleRegister
							.getTitleBean(titleType);
					if (baseTitleBean != null) {
						String jsonStr = response.toJson();
						JSONObject jsonObject = new JSONObject(jsonStr);
						titleInfo = new TitleInfo();
						titleInfo.setTitleType(titleType);
						baseTitleBean.fromJson(jsonObject);
						baseTitleBean.setDetailId(this.uri);
						titleInfo.setTitleBean(baseTitleBean);
					} else {
						AppListFragmentType.INSTANCE.debug(TAG,
								"createTitleInfo, titleBean == null");
						titleInfo = null;
					}
				} else {
					AppListFragmentType.INSTANCE
							.debug(TAG,
									"createTitleInfo, titleType is empty.");
				}
			} catch (IllegalAccessException e) {
				AppListFragmentType.INSTANCE.error(TAG,
						"createTitleInfo, IllegalAccessException");
			} catch (JSONException e) {
				AppListFragmentType.INSTANCE.error(TAG,
						"createTitleInfo, JSONException");
			} catch (ClassNotFoundException e) {
				AppListFragmentType.INSTANCE
						.error(TAG,
								"createTitleInfo, ClassNotFoundException");
			} catch (java.lang.InstantiationException e) {
				AppListFragmentType.INSTANCE.error(TAG,
						"createTitleInfo, InstantiationException");
			}
		}
		if ((titleInfo == null) && (this.titleInfo != null)) {
			return this.titleInfo;
		}
		return titleInfo;
	}

	private CardListAdapter createAdapter(Context context,
			CardDataProvider provider) {
		return new CardListAdapter(context, provider);
	}

	/**
	 * Replaces any loading view that is already showing with a new one inflated into
	 * loadingLayout. Tapping the new view retries through onLoadFailedRetry.
	 */
	private void showLoading(LayoutInflater inflater) {
		if ((this.loadingView != null) && (this.loadingView.isShowing())) {
			// 0 is also the code a successful response converts to; handleError passes converted
			// codes through the same setPosition call.
			this.loadingView.setPosition(0);
			this.loadingView = null;
			setViewVisibility(this.loadingLayout, View.GONE);
		}
		this.loadingView = createLoadingView();
		// Without a loadingLayout, the controller is still created but no view is inflated or
		// shown.
		if (this.loadingLayout != null) {
			View layout = this.loadingView.createView(inflater);
			this.loadingView.reset();
			setViewVisibility(this.loadingLayout, View.VISIBLE);
			this.loadingLayout.removeAllViews();
			this.loadingLayout.addView(layout);
			this.loadingView.setClickListener(view -> {
				AppListFragmentType.INSTANCE
						.info("AppListFragment",
								"showLoading, onLoadingRetry()");
				AppListFragment.this.onLoadFailedRetry();
			});
			this.loadingView.show();
		}
	}

	private void findLoadingLayout(ViewGroup rootLayout) {
		this.loadingLayout = ((FrameLayout) rootLayout
				.findViewById(ViewIds4.hiappbase_loading_layout_id));
	}

	/**
	 * Fills the no-data view from the given info, or from the protocol when info is null. For the
	 * image, an icon url wins over a drawable resource, which wins over the default drawable; a
	 * resource of 0 counts as none. The action button is set only when both its title and its
	 * target are non-empty.
	 */
	private void showEmptyView(EmptyDataInfo info) {
		if (info == null) {
			info = createEmptyInfoFromProtocol();
		}
		if (info == null) {
			return;
		}
		if (this.nodataLayout != null) {
			if (!TextUtils.isEmpty(info.emptyIcon)) {
				this.nodataLayout.loadWarnImage(info.emptyIcon, 0);
			} else if (info.emptyDrawableRes != 0) {
				this.nodataLayout.setWarnImage(info.emptyDrawableRes);
			} else {
				this.nodataLayout
						.setWarnImage(QuickNoteDrawableIds.applistfrg_no_search_result);
			}
			if (!TextUtils.isEmpty(info.emptyTip)) {
				this.nodataLayout.setWarnTextOne(info.emptyTip);
			} else {
				this.nodataLayout.setWarnTextOne(StringRes.applistfrg_nodata_str);
			}
			if ((!TextUtils.isEmpty(info.emptyActionTitle))
					&& (!TextUtils.isEmpty(info.emptyActionTarget))) {
				this.nodataLayout.setEmptyButton(info.emptyActionTitle,
						info.emptyActionTarget);
			}
			this.nodataLayout.setViewVisibility(
					NodataWarnLayout.ViewType.WARN_TEXTTWO, View.GONE);
		}
	}

	/**
	 * A first-page answer starts the list over: the cards are dropped and paging restarts at 1
	 * before the new cards are parsed.
	 */
	private void clearOnFirstPage(BaseDetailRequest request) {
		if (isFirstPage(request.getReqPageNum_())) {
			this.nextPageNum = 1;
			this.cardDataProvider.clearCards();
		}
	}

	/**
	 * Passes the response to dataLoader, which parses it into cardDataProvider. prompt is true
	 * only when a list view exists, and in that case a first page also scrolls the list to the
	 * top.
	 */
	private void updateProvider(BaseDetailRequest request,
			BaseDetailResponse response, boolean prompt) {
		setContentVisible(true);
		clearOnFirstPage(request);
		this.cardDataProvider.setPageUrl(this.uri);
		this.dataLoader.analyseResponse(this.cardDataProvider, request,
				response, prompt);
		if ((prompt) && (isFirstPage(request.getReqPageNum_()))) {
			this.listView.scrollToTop();
			AppListFragmentType.INSTANCE.warn(TAG,
					"listView.setSelection(0)");
		}
	}

	/**
	 * Chooses the title for info: the immersive title when immersive is set, else the title
	 * registered for info, else the default title when showDefaultTitle is set. A title with no
	 * view hides the title layout. Otherwise the old title is paused and removed and the new one
	 * is resumed and added; titleInfo and titleView change only in this case.
	 */
	private void updateTitle(TitleInfo info) {
		if (this.titleLayout != null) {
			AbsTitle newTitle = null;
			if (this.immersive) {
				newTitle = createImmersiveTitle();
			} else {
				newTitle = TitleRegister.getTitle(getActivity(), info);
				if (newTitle == null) {
					if (this.showDefaultTitle) {
						newTitle = createDefaultTitle();
						// When the default title stands in, info is rebuilt from it so that
						// titleInfo describes the title actually shown.
						if (newTitle.hasView()) {
							info = new TitleInfo();
							info.setTitleBean(newTitle.getBean());
							info.setTitleType(newTitle.getTitle());
						}
					}
				}
			}
			if (newTitle != null) {
				newTitle.setListener(this);
			}
			if ((newTitle == null) || (!newTitle.hasView())) {
				setViewVisibility(this.titleLayout, View.GONE);
			} else {
				newTitle.onResume();
				if ((this.titleView != null) && (this.titleView.hasView())) {
					this.titleLayout.removeView(this.titleView.getView());
					this.titleView.onPause();
				}
				this.titleInfo = info;
				this.titleView = newTitle;

				this.titleLayout.removeAllViews();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The immersive title is padded down by the status bar height so that it is not
				// drawn under the bar.
				if (this.immersive) {
					this.titleLayout.setPadding(0,
							UiHelper.getStatusBarHeight(), 0, 0);
				}
				this.titleLayout.addView(this.titleView.getView(), lp);
				setViewVisibility(this.titleLayout, View.VISIBLE);
			}
		}
	}

	/**
	 * An error code of 3 shows the no-network toast; any other code shows the connect-fail toast.
	 */
	private void updateNetworkRemindBar(NetworkRemindBar networkRemindBar,
			int errCode) {
		if (networkRemindBar != null) {
			if (3 == errCode) {
				networkRemindBar.showNoNetworkToast();
			} else {
				networkRemindBar.showConnectFailToast();
			}
		}
	}

	/**
	 * A failure during a pull-down refresh only ends the refresh and keeps the cards shown, and an
	 * UPDATE_CACHE failure is ignored. In other cases hasError is set and the list is hidden when
	 * it has no cards. The error then goes to the loading view if one exists, or else to the
	 * remind bar and the list footer.
	 */
	private void handleError(ResponseBean.ResponseDataType rtnType,
			ResponseBean rspBean) {
		AppListFragmentType.INSTANCE.warn(TAG, "errorDeal, rtnType = "
				+ rspBean.getResponseType() + ", responseCode = "
				+ rspBean.getResponseCode() + ", rtnCode:"
				+ rspBean.getRtnCode_());
		if (this.refreshing) {
			finishRefresh();
		} else if (rtnType != ResponseBean.ResponseDataType.UPDATE_CACHE) {
			this.hasError = true;
			if ((this.cardDataProvider == null)
					|| (this.cardDataProvider.getTotalRowCount() == 0)) {
				setViewVisibility(this.listView, View.INVISIBLE);
			}
			if (this.loadingView != null)
				this.loadingView.setPosition(convertResponseCode(rspBean));
			else
				showErrorBar(rspBean);
		}
	}

	/**
	 * Raises nextPageNum to one past the answered page and never lowers it. Answering page 2 while
	 * nextPageNum is 2 gives 3, and a late answer for page 1 then leaves it at 3. When a page has
	 * no layout or no layout data and the provider reports more pages, the next page is requested
	 * at once, up to UPLOAD_REQUEST_TIMES times in a row, and the method returns false. Otherwise
	 * it returns true and hides the footer if the page was empty.
	 */
	private boolean handleAutoLoad(BaseDetailRequest request,
			BaseDetailResponse<?> response) {
		if (request.getReqPageNum_() + 1 > this.nextPageNum) {
			this.nextPageNum = (request.getReqPageNum_() + 1);
		}
		AppListFragmentType.INSTANCE.info(TAG,
				"onAfterUpdateProvider nextPageNum = " + this.nextPageNum);
		if ((canAutoLoad()) && (this.cardDataProvider.hasMore())
				&& ((isListEmpty(response.getLayout_()))
						|| (isListEmpty(response.getLayoutData_())))) {
			this.autoLoadTimes += 1;
			executeRequests();
			AppListFragmentType.INSTANCE.info(TAG,
					"onAfterUpdateProvider autoLoadTimes = " + this.autoLoadTimes);
			return false;
		}
		if ((isListEmpty(response.getLayout_()))
				|| (isListEmpty(response.getLayoutData_()))) {
			if (this.listView != null) {
				this.listView.hideFootView();
			}
		}
		return true;
	}

	/**
	 * Skips setVisibility when nothing would change, and ignores null views.
	 */
	private void setViewVisibility(View view, int visibility) {
		if ((view != null) && (view.getVisibility() != visibility)) {
			view.setVisibility(visibility);
		}
	}

	private void findNetworkRemindBar(ViewGroup rootLayout) {
		this.networkRemindBar = ((NetworkRemindBar) rootLayout
				.findViewById(ViewIds4.network_remind_bar));
		if (this.networkRemindBar != null)
			this.networkRemindBar.setNetworkRemindBarListener(this);
	}

	/**
	 * Applies a good response: it clears the loading state, records the page name, updates the
	 * cache state, parses the cards, refreshes the title on page 1 and hides the remind bar.
	 */
	private void onResponseSucc(BaseDetailRequest request,
			BaseDetailResponse<?> response) {
		AppListFragmentType.INSTANCE.debug(TAG,
				"onResponseSucc, reqId = " + request.getRequestId());
		resetLoadingState();
		this.titleName = response.getName_();
		// The second argument is true only for page 1, because INT_TRUE equals 1.
		this.cardDataProvider.updateCacheState(
				response.getResponseType() == ResponseBean.ResponseDataType.FROM_CACHE,
				request.getReqPageNum_() == INT_TRUE);
		if (this.listView != null) {
			this.listView
					.setEnableChangeLoadingView(response.getResponseType() != ResponseBean.ResponseDataType.UPDATE_CACHE);
		}

		updateProvider(request, response, this.listView != null);
		if (isFirstPage(response.getPageNum())) {
			refreshTitle(createTitleInfo(response));
		}
		setDataReady(true);
		hideNetworkRemindBar();
		// Cached data never shows the no-data view; only a network answer can decide that the list
		// is empty. The view is shown when there are no rows and no more pages. It is filled from
		// emptyTabInfo, which is also saved under courseEmptyData so getOnlineEmptyInfo can use it
		// when the view is rebuilt.
		if (response.getResponseType() != ResponseBean.ResponseDataType.FROM_CACHE) {
			this.hasError = false;
			boolean noDataFailed = (this.cardDataProvider.getTotalRowCount() == 0)
					&& (!this.cardDataProvider.hasMore());
			if (noDataFailed) {
				setContentVisible(false);
				if (response.emptyTabInfo != null) {
					try {
						this.cardDataProvider.getArguments().putString(
								"courseEmptyData",
								response.emptyTabInfo.toJson());
						showEmptyView(new EmptyDataInfo(response.emptyTabInfo));
					} catch (IllegalAccessException e) {
						AppListFragmentType.INSTANCE.error(TAG,
								"onResponseSucc error");
					}
				}
				AppListFragmentType.INSTANCE
						.warn(TAG, "show noDataView");
				return;
			}
		}
		// The host receives the provider only after a cached or non-empty result, so that a
		// recreated fragment can reuse it.
		if (this.providerHost != null) {
			this.providerHost.setCardDataProvider(this.fragmentId,
					this.cardDataProvider);
		}
		// autoLoadTimes is reset only when no auto-load was started.
		if (!handleAutoLoad(request, response))
			return;
		this.autoLoadTimes = 0;
	}

	/**
	 * Hides the title when the protocol turns titles off. With both a bean and a current title, a
	 * matching title type just swaps in the new bean, and a different type builds a new title.
	 * With no current title it builds one even from a null bean, which can still give the
	 * immersive or default title. A null bean while a title is already shown changes nothing.
	 */
	private void refreshTitle(TitleInfo bean) {
		if (this.titleLayout != null)
			if (!this.showTitle) {
				setViewVisibility(this.titleLayout, View.GONE);
			} else if (((bean != null) && (this.titleView != null))) {
				this.titleInfo = bean;
				if (bean.getTitleType().equals(this.titleView
						.getTitle())) {
					this.titleView.setBean(bean.getTitleBean());
					return;
				}
				updateTitle(bean);
			} else if (bean != null || this.titleView == null)
				updateTitle(bean);
	}

	private void showErrorBar(ResponseBean responseBean) {
		updateNetworkRemindBar(this.networkRemindBar,
				convertResponseCode(responseBean));
		if (this.listView != null)
			this.listView.showLoadFailedPrompt();
	}

	/**
	 * A response counts as a success only when both codes are 0.
	 */
	private boolean isSuccess(int serverResponseCode, int rtnCode) {
		return (serverResponseCode == 0) && (rtnCode == 0);
	}

	/**
	 * Finds the no-data view and fills it from empty-page info saved in the provider by an earlier
	 * response, falling back to the protocol settings.
	 */
	private void findNodataLayout(ViewGroup rootLayout) {
		this.nodataLayout = ((NodataWarnLayout) rootLayout
				.findViewById(ViewIds4.nodata_view));

		EmptyDataInfo info = getOnlineEmptyInfo();
		showEmptyView(info);
	}

	/**
	 * Whether the page shows the default title when it has no title of its own.
	 */
	public boolean showDefaultTitle() {
		return this.showDefaultTitle;
	}

	private AbsTitle createDefaultTitle() {
		BaseTitleBean titleBean = new BaseTitleBean();
		titleBean.setName_(this.titleName);
		DefaultTitle title = new DefaultTitle(getActivity(), titleBean);
		title.initTitleLayout();
		return title;
	}

	private AbsTitle createImmersiveTitle() {
		BaseTitleBean titleBean = new BaseTitleBean();
		titleBean.setName_(this.titleName);
		DefaultImmersiveTitle title = new DefaultImmersiveTitle(getActivity(),
				titleBean);
		title.adjustTitleLayout();
		return title;
	}

	/**
	 * 0 and 8 are View.VISIBLE and View.GONE. The no-data view always takes the opposite state of
	 * the list and the content.
	 */
	private void setContentVisible(boolean visible) {
		int visibilityForContentView = visible ? 0 : 8;
		setViewVisibility(this.contentLayout, visibilityForContentView);
		setViewVisibility(this.listView, visibilityForContentView);
		setViewVisibility(this.nodataLayout, visible ? 8 : 0);
	}

	/**
	 * Pages are numbered from 1.
	 */
	private boolean isFirstPage(int page) {
		return page == 1;
	}

	private int getLayoutId() {
		return LayoutRes.applistfrg_list_fragment_layout;
	}

	private FloatingWindow createLoadingView() {
		return new DefaultLoadingController(false);
	}

	/**
	 * Rebuilds empty-page info from the courseEmptyData JSON stored by onResponseSucc. It returns
	 * null when nothing was stored or parsing fails, and showEmptyView then falls back to the
	 * protocol.
	 */
	private EmptyDataInfo getOnlineEmptyInfo() {
		if ((this.cardDataProvider != null)
				&& (this.cardDataProvider.getArguments()
						.getString("courseEmptyData") != null))
			try {
				String courseEmptyData = this.cardDataProvider.getArguments()
						.getString("courseEmptyData");
				if (!TextUtils.isEmpty(courseEmptyData)) {
					JSONObject jsonObject = new JSONObject(courseEmptyData);
					EmptyDataInfo emptyInfo = new EmptyDataInfo();
					emptyInfo.fromJson(jsonObject);
					return emptyInfo;
				}
			} catch (JSONException e) {
				AppListFragmentType.INSTANCE.error(TAG, "getOnlineEmptyTabInfo error");
			} catch (IllegalAccessException e) {
				AppListFragmentType.INSTANCE.error(TAG, "getOnlineEmptyTabInfo error");
			} catch (java.lang.InstantiationException e) {
				AppListFragmentType.INSTANCE.error(TAG, "getOnlineEmptyTabInfo error");
			} catch (ClassNotFoundException e) {
				AppListFragmentType.INSTANCE.error(TAG, "getOnlineEmptyTabInfo error");
			}
		return null;
	}

	/**
	 * Returns null when there is no protocol, and showEmptyView then leaves the view unchanged.
	 */
	private EmptyDataInfo createEmptyInfoFromProtocol() {
		if (this.protocol == null)
			return null;
		EmptyDataInfo info = new EmptyDataInfo();
		info.emptyDrawableRes = this.protocol.getNoDataDrawableRes();
		info.emptyActionTarget = this.protocol.getEmptyActionTargetUri();
		info.emptyActionTitle = this.protocol.getEmptyActionTitle();
		info.emptyTip = this.protocol.getNoDataText();
		return info;
	}

	/**
	 * Reselecting the current column scrolls the list to the top through finishLoadMore.
	 */
	private void handleReselect() {
		finishLoadMore();
	}

	/**
	 * Hides the footer and drops a loading view that is showing. loadingLayout is hidden even when
	 * no loading view was showing.
	 */
	private void resetLoadingState() {
		if (this.listView != null) {
			this.listView.hideFootView();
		}
		if ((this.loadingView != null) && (this.loadingView.isShowing())) {
			this.loadingView.setPosition(0);
			this.loadingView = null;
		}
		setViewVisibility(this.loadingLayout, View.GONE);
	}

	/**
	 * The adapter reports card events back through onItemChanged, and the list reports load-more
	 * and retry requests to this fragment.
	 */
	private void initAdapter() {
		if (this.listView != null) {
			this.cardAdapter = createAdapter(getActivity(),
					this.cardDataProvider);
			this.cardAdapter.setCardListener(this);
			this.listView.setAdapter(this.cardAdapter);
			this.listView.setLoadingListener(this);
		}
	}

	/**
	 * On a rebuilt view, an existing title is resumed and added again; otherwise the title is
	 * built from the saved titleInfo.
	 */
	private void initTitleLayout() {
		this.titleLayout = ((LinearLayout) this.rootView
				.findViewById(ViewIds4.hiappbase_title_layout_id));
		if (this.titleLayout != null)
			if ((this.titleView != null) && (this.titleView.hasView())) {
				this.titleView.onResume();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				this.titleLayout.addView(this.titleView.getView(), lp);
			} else
				refreshTitle(this.titleInfo);
	}

	private boolean canAutoLoad() {
		return this.autoLoadTimes < UPLOAD_REQUEST_TIMES;
	}

	/**
	 * Without ready data, it shows the loading view and, after an earlier error, requests again
	 * through onLoadingMore. With ready data from a reused provider, it shows the no-data view and
	 * drops the footer when there are no cards, and it starts the onResume timer.
	 */
	private void initLoadState() {
		if (!isDataReady()) {
			showLoading(this.layoutInflater);
			if (this.hasError)
				onLoadingMore();
		} else {
			if ((this.cardDataProvider.getTotalRowCount() == 0)
					&& (!this.cardDataProvider.hasMore())) {
				setViewVisibility(this.nodataLayout, View.VISIBLE);
				if (this.listView != null)
					this.listView.setNeedFootView(false);
			}
			this.lastResumeTime = System.currentTimeMillis();
		}
	}

	/**
	 * Registered through LocalBroadcastManager with the application context, so only broadcasts
	 * sent inside the app reach it. onDestroyView unregisters it, which keeps one registration per
	 * created view.
	 */
	private void registerReceiver() {
		this.receiver = new FragmentReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MethodRegistry.getMethod(TokenProvider.class).getValue());
		LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).registerReceiver(
				this.receiver, intentFilter);
	}

	private void finishLoadMore() {
		if (this.listView != null)
			this.listView.scrollToTopAndNotify();
	}

	/**
	 * refreshing is cleared only when a list view exists.
	 */
	private void finishRefresh() {
		if (this.listView != null) {
			this.refreshing = false;
			this.listView.loadMoreIfNeeded();
			this.listView.setmPullRefreshing(false);
		}
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).unregisterReceiver(this.receiver);
	}

	private void hideNetworkRemindBar() {
		if (this.networkRemindBar != null)
			this.networkRemindBar.hideWithBroadcast();
	}

	@Override
	public void onBarHidden() {
	}

	@Override
	public void onPullDownRefreshRequested() {
		if (this.listView != null)
			this.listView.startPullDownRefresh();
	}

	@Override
	public void refresh() {
	}

	/**
	 * Restarts loading from page 1 and marks the data as not ready first.
	 */
	@Override
	public void onComplete() {
		this.hasError = false;
		this.nextPageNum = 1;
		setDataReady(false);
		executeRequests();
	}

	/**
	 * Only event types 0 and 9 are handled. A card whose bean is not a BaseCardBean is logged and
	 * ignored, and a card without a detail id does nothing.
	 */
	@Override
	public void onItemChanged(int eventType, BaseCard2 cardData) {
		CardBean cardBean = cardData.getBean();
		FragmentActivity activity = getActivity();
		if ((eventType == 0) || (9 == eventType)) {
			if (!(cardBean instanceof BaseCardBean)) {
				AppListFragmentType.INSTANCE.error(TAG,
						"onClick, bean instanceof BaseCardBean is false.");
				return;
			}
			BaseCardBean detailId = (BaseCardBean) cardBean;
			if (detailId.getDetailId_() != null)
				CardEventDispatcher.getInstance().dispatch(activity,
						(BaseCardBean) cardBean, eventType);
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
	}

	/**
	 * onCreateView turns the scrollbar off, and the first scroll event turns it back on.
	 */
	@Override
	public void onScroll(RecyclerView recyclerView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.listView == null) {
			AppListFragmentType.INSTANCE.warn(TAG, "onScroll, listView == null");
			return;
		}
		this.listView
				.setVerticalScrollBarEnabled(true);
	}

	@Override
	public void showShareInfo(BaseDetailResponse.ShareInfo shareInfo) {
	}

	@Override
	public void showSpinner(SpinnerItem spinnerItem) {
	}

	/**
	 * Every request, whether first page or load-more, asks for nextPageNum and marks the list as
	 * refreshing until handleTaskResult clears the mark. The server call is started here directly
	 * with a callback to this fragment, and outRequests is left empty.
	 */
	@Override
	public void onPrepareRequestParams(TaskFragment fragment,
			List<BaseRequestBean> outRequests) {
		if (this.listView != null) {
			this.listView.setmPullRefreshing(true);
		}
		BaseDetailRequest request = createRequest(this.uri, this.nextPageNum);
		request.setRequestId(request.createRequestId());
		this.serverTask = ServerAgent.getInstance().callServer(request,
				new TaskFragment.ServerCallback(this));
	}

	/**
	 * Records the completion time for the onResume check and handles only pairs of a detail
	 * request and a detail response. It always returns false.
	 */
	@Override
	public boolean onCompleted(TaskFragment fragment, TaskFragment.ServerResult result) {
		this.lastResumeTime = System.currentTimeMillis();
		RequestBean requestBean = result.request;
		ResponseBean responseBean = result.response;
		if ((requestBean instanceof BaseDetailRequest)
				&& (responseBean instanceof BaseDetailResponse)) {
			handleTaskResult(result);
		} else {
			AppListFragmentType.INSTANCE.error(TAG,
					"onCompleted, ClassCastException");
		}
		return false;
	}

	/**
	 * Stamps the response with the requested page so that later steps can test for page 1.
	 */
	protected void handleTaskResult(TaskFragment.ServerResult serverResult) {
		if (this.listView != null) {
			this.listView.setmPullRefreshing(false);
		}
		BaseDetailRequest request = (BaseDetailRequest) serverResult.request;
		BaseDetailResponse<?> response = (BaseDetailResponse<?>) serverResult.response;
		response.setPageNum(request.getReqPageNum_());
		int result = response.getResponseCode();
		if (isSuccess(result, response.getRtnCode_())) {
			onResponseSucc(request, response);
		} else
			handleError(response.getResponseType(), response);
	}

	/**
	 * Parsed responses are passed on to ResponseCallback, which sets pull-down support and ends
	 * refreshes.
	 */
	protected void initServerAgent() {
		this.dataLoader = new DetailResponseForwarder(new ResponseCallback(
				this));
	}

	@Override
	public void onLoadingMore() {
		AppListFragmentType.INSTANCE.info(TAG, "onLoadingMore");
		executeRequests();
	}

	/**
	 * Without a network it shows a toast, sets hasError and ends the refresh. Otherwise a refresh
	 * goes ahead only when more than 5000 ms have passed since the last accepted one. For example,
	 * a pull at 10000 after one at 6000 has a gap of 4000 and just ends; a pull at 12000 has a gap
	 * of 6000 and requests page 1 again with refreshing set.
	 */
	public void onRefreshRequested() {
		Context context = ApplicationWrapper.getInstance().getContext();
		if (!NetworkUtil2.isNetworkConnected(context)) {
			AppListFragmentType.INSTANCE.info(TAG, "network is not available.");
			ToastManager.makeText(context,
					StringResAlt.no_available_network_prompt_toast, 0).show();
			this.hasError = true;
			finishRefresh();
			return;
		}

		long tmpTime = System.currentTimeMillis();
		if (tmpTime - this.lastRefreshTime > 5000L) {
			this.lastRefreshTime = tmpTime;
			this.cardAdapter.notifyDataSetChanged();
			this.refreshing = true;
			this.hasError = false;
			this.nextPageNum = 1;
			setDataReady(false);
			executeRequests();
		} else {
			finishRefresh();
		}
	}

	/**
	 * Calls wrapAdapter on the list, resets paging to page 1 and requests again.
	 */
	@Override
	public void onLoadFailedRetry() {
		AppListFragmentType.INSTANCE.info(TAG, "applist\uff0conLoadingRetry");
		if (this.listView != null) {
			this.listView.wrapAdapter();
		}
		this.nextPageNum = 1;
		executeRequests();
	}

	public void setPullDownEnabled(boolean enabled) {
		if (this.listView != null)
			this.listView.setSupportDownRefresh(enabled);
	}

	/**
	 * The host activity becomes the provider store only if it implements ProviderHost. dataLoader
	 * is created here, before onCreate and any request need it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if ((activity instanceof ProviderHost)) {
			this.providerHost = ((ProviderHost) activity);
		}
		initServerAgent();
		AppListFragmentType.INSTANCE.info(TAG,
				"onAttach: titleName = " + this.titleName);
	}

	@Override
	public void onColumnReselected() {
		handleReselect();
	}

	@Override
	public void onColumnSelected(int index) {
		if (this.titleView != null) {
			this.titleView.onTabChanged(AbsTitle.CHANGEID.TAB_SELECTED);
		}
	}

	@Override
	public void onColumnUnselected() {
		if (this.titleView != null) {
			this.titleView.onTabChanged(AbsTitle.CHANGEID.TAB_UNSELECTED);
		}
	}

	/**
	 * Reads the protocol settings, then reuses the host's provider for fragmentId if there is one.
	 * A provider that came from cache is emptied so the data is loaded again. Otherwise its stored
	 * pull-down flag and MaxPage are restored, paging resumes at MaxPage plus 1 (MaxPage 3 gives
	 * page 4), and the data is marked ready so no loading view is shown.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		this.protocol = ((IAppListFragmentProtocol) this.protocolLoader
				.resolveArguments());
		if (this.protocol != null) {
			this.footViewEnabled = (!this.protocol.isHideFootView());
			this.uri = this.protocol.getUri();
			this.showTitle = this.protocol.isShowTitle();
			this.backgroundColor = this.protocol.getBackgroundColor();
			this.titleName = this.protocol.getTitle();
			this.fragmentId = this.protocol.getFragmentId();
			this.showDefaultTitle = this.protocol.isShowDefaultTitle();
			this.immersive = this.protocol.getImmersive();
			this.listBackgroundEnabled = this.protocol
					.isNeedListBkgColor();
			this.hideHeaderView = this.protocol.isHideHeaderView();
		}
		this.nextPageNum = 1;
		this.hasError = false;
		if (this.providerHost != null) {
			this.cardDataProvider = this.providerHost
					.getCardDataProvider(this.fragmentId);
		}
		if (this.cardDataProvider == null) {
			this.cardDataProvider = createDataProvider(getActivity());
		} else {
			if (this.cardDataProvider.fromCache) {
				this.cardDataProvider.clearCards();
			} else {
				setPullDownEnabled(this.cardDataProvider.getArguments()
						.getBoolean("isSupportPullDown"));
				this.nextPageNum = (this.cardDataProvider.getArguments()
						.getInt("MaxPage") + 1);
				setDataReady(true);
			}
			AppListFragmentType.INSTANCE.info(TAG,
					"OnCreate, restore CardDataProvider success from cache, nextPageNum:"
							+ this.nextPageNum);
		}
		// super.onCreate runs after the provider and paging state have been set.
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		NodeConfigManager.getInstance().runCallback();

		this.layoutInflater = inflater;
		this.rootView = ((ViewGroup) inflater.inflate(getLayoutId(), container,
				false));
		this.listView = ((PullDownListView) this.rootView
				.findViewById(ViewIds4.applistview));
		this.scrollbarView = ((HwScrollbarView) this.rootView
				.findViewById(ViewIds4.scrollbar));
		// scrollbarBindEnabled is protected, so a subclass can turn off binding the scrollbar view
		// to the list.
		if (this.scrollbarBindEnabled) {
			HwScrollbarHelper.bindRecyclerView(this.listView,
					this.scrollbarView);
		}

		if (!this.listBackgroundEnabled) {
			this.listView.setBackground(null);
		}

		if (this.backgroundColor != 0) {
			this.rootView.setBackgroundColor(getResources().getColor(
					this.backgroundColor));
		}

		if (this.listView != null) {
			this.listView.setNeedFootView(this.footViewEnabled);
			this.listView.setOnRecyclerScrollListener(this);
			this.listView.setVerticalScrollBarEnabled(false);
			this.listView.setHideHeaderView(this.hideHeaderView);
		}

		// A provider is created here only if onCreate did not set one.
		if (this.cardDataProvider == null) {
			this.cardDataProvider = createDataProvider(getActivity()
					.getApplicationContext());
		}

		// The window background is set to white each time the view is created.
		Window window = getActivity().getWindow();
		if (window != null) {
			window.getDecorView()
					.setBackgroundColor(
							getResources().getColor(
									AppListColorResources.emui_white));
		}

		// The views are found before initLoadState, which shows the loading view in loadingLayout
		// or the no-data view. The adapter and the receiver are set up before any data arrives.
		initTitleLayout();
		findNodataLayout(this.rootView);
		findNetworkRemindBar(this.rootView);
		findLoadingLayout(this.rootView);
		initAdapter();
		registerReceiver();
		initLoadState();
		setPullDownEnabled(this.cardDataProvider.getArguments().getBoolean(
				"isSupportPullDown"));
		AppListFragmentType.INSTANCE.info("AppListFragment",
				"onCreateView: titleName = " + this.titleName);
		return this.rootView;
	}

	/**
	 * Releases everything tied to the view but keeps cardDataProvider and the paging state, so a
	 * rebuilt view can show the same cards. lastResumeTime goes back to 0, so onResume skips its
	 * check until the next load.
	 */
	@Override
	public void onDestroyView() {
		this.lastResumeTime = 0L;
		if (this.cardDataProvider != null) {
			this.cardDataProvider
					.setDataChangedListener((com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider.CardDataListener) null);
		}
		resetLoadingState();
		if (this.titleView != null) {
			this.titleView.onPause();
			this.titleView = null;
		}
		if (this.cardAdapter != null) {
			this.cardAdapter.release();
			this.cardAdapter = null;
		}
		if (this.titleLayout != null) {
			this.titleLayout.removeAllViews();
			this.titleLayout = null;
		}
		if (this.loadingLayout != null) {
			this.loadingLayout.removeAllViews();
			this.loadingLayout = null;
		}
		this.rootView = null;
		this.contentLayout = null;
		this.listView = null;
		unregisterReceiver();
		super.onDestroyView();
	}

	/**
	 * A pull-down from the list goes through the network and 5000 ms checks in onRefreshRequested.
	 */
	@Override
	public void onRefresh() {
		onRefreshRequested();
	}

	/**
	 * Acts only when more than 2000 ms have passed since the recorded time. If data is still
	 * loading and the loading view is showing, it retries the request; otherwise it asks the
	 * remind bar to reconnect one second later. lastResumeTime is reset, so a second quick resume
	 * does nothing.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (this.titleView != null) {
			this.titleView.onResume();
		}
		if ((this.lastResumeTime > 0L)
				&& (System.currentTimeMillis() - this.lastResumeTime > 2000L)) {
			this.lastResumeTime = System.currentTimeMillis();
			if ((!isDataReady()) && (this.loadingView != null)
					&& (this.loadingView.isShowing())) {
				AppListFragmentType.INSTANCE
						.info(TAG, "onResume again , will retryConnect()");
				onReconnect();
				return;
			}
			new Handler().postDelayed(new DelayedHideBarTask(), 1000L);
		}
	}

	/**
	 * Resets a DefaultLoadingController before retrying from page 1.
	 */
	@Override
	public void onReconnect() {
		if ((this.loadingView instanceof DefaultLoadingController)) {
			((DefaultLoadingController) this.loadingView).reset();
		}
		AppListFragmentType.INSTANCE.info(TAG, "retryConnect, onLoadingRetry()");
		onLoadFailedRetry();
	}

	@Override
	public void onHeightChanged() {
	}

	// True when the list can no longer scroll up, i.e. it is at the top.
	@Override
	public boolean isAvailable() {
		if (this.listView != null) {
			return !this.listView.canScrollVertically(-1);
		}
		return false;
	}

}
