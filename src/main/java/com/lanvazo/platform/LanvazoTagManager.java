/*
 * Manages tags for the current user. It changes a tag's values on the server (add, delete, clear),
 * reads values from the server, reads the tags stored in the local database, and mirrors the
 * server's tag list into that database. Every server call goes through RestClient asynchronously
 * and sends the alias from ConfigurationHelper's stored user data. Each outcome reaches the
 * caller's LanvazoCallback, and transport failures are wrapped as a WS_INVOCATION_ERROR
 * LanvazoException. loadTagsFromServer keeps the local tag table in line with the server, and
 * getTags reads from that table.
 */
package com.lanvazo.platform;

import com.lanvazo.platform.beans.LanvazoTag;
import com.lanvazo.platform.callbacks.LanvazoCallback;
import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.db.NPTag;
import com.lanvazo.platform.db.NPTagDao;
import com.lanvazo.platform.db.NPTagValue;
import com.lanvazo.platform.db.NPTagValueDao;
import com.lanvazo.platform.helpers.ConfigurationHelper;
import com.lanvazo.platform.ws.RestClient;

import es.welvavia.lanvazo.common.beans.tag.CompleteTagBean;
import es.welvavia.lanvazo.common.beans.tag.TagBean;
import es.welvavia.lanvazo.common.requests.tag.AddTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.ClearTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.DeleteTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.GetServerTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.GetServerTagsAndValuesRequest;
import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class to perform tag operations
 */
public final class LanvazoTagManager {

	/** The Constant TAG. */
	private static final String TAG = "LanvazoTagManager";

	/**
	 * Instantiates a new lanvazo tag manager.
	 */
	protected LanvazoTagManager() {}

	/**
	 * Delete server tag value.
	 *
	 * @param tagName  the tag name
	 * @param value    the value
	 * @param callback the callback
	 */
	public void deleteServerTagValue(final String tagName,
									 final String value,
									 final LanvazoCallback<Boolean> callback) {

		// The single value is wrapped in a one-element list so that it takes the same request path
		// as the multi-value method. The value itself is not checked here.
		List<String> values = new ArrayList<String>();
		values.add(value);

		deleteServerTagValues(tagName, values, callback);
	}

	/**
	 * Delete server tag values.
	 *
	 * @param tagName  the tag name
	 * @param values   the values
	 * @param callback the callback
	 */
	public void deleteServerTagValues(final String tagName,
									  final List<String> values,
									  final LanvazoCallback<Boolean> callback) {
		LanvazoLogger.logMethodEnter(TAG, "deleteServerTagValues", tagName);

		// The alias is read when the request is built, and the method returns before the server
		// answers. On success the Boolean body from the server is passed to the caller unchanged,
		// so the caller must check it as well as the success path.
		RestClient.get().deleteTagValues(
				new DeleteTagValuesRequest(tagName, ConfigurationHelper.getUserData().getAlias(), values),
				new Callback<LanvazoResponse<Boolean>>() {

			@Override
			public void success(LanvazoResponse<Boolean> nbResponse, Response response) {
				LanvazoLogger.logMethodExit(TAG, "deleteServerTagValues");
				callback.onSuccess(nbResponse.getData());
			}

			@Override
			public void failure(RetrofitError error) {
				LanvazoLogger.logMethodError(TAG, "deleteServerTagValues", error.getMessage());
				// The Retrofit error's cause becomes the cause of the LanvazoException, so the
				// underlying network or parse failure stays available to the caller.
				callback.onFailure(new LanvazoException(error.getMessage(),
				                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
				                                        error.getCause()));
			}
		});
	}

	/**
	 * Clear server tag values.
	 *
	 * @param tagName  the tag name
	 * @param callback the callback
	 */
	public void clearServerTagValues(final String tagName, final LanvazoCallback<Boolean> callback) {
		LanvazoLogger.logMethodEnter(TAG, "clearServerTagValues", tagName);

		// The request carries only the tag name and alias, with no value list, so it acts on the
		// whole tag for this user rather than on chosen values.
		RestClient.get().clearTagValues(
				new ClearTagValuesRequest(tagName, ConfigurationHelper.getUserData().getAlias()),
				new Callback<LanvazoResponse<Boolean>>() {

			@Override
			public void success(LanvazoResponse<Boolean> nbResponse, Response response) {
				LanvazoLogger.logMethodExit(TAG, "clearServerTagValues");
				callback.onSuccess(nbResponse.getData());
			}

			@Override
			public void failure(RetrofitError error) {
				LanvazoLogger.logMethodError(TAG, "clearServerTagValues", error.getMessage());
				callback.onFailure(new LanvazoException(error.getMessage(),
				                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
				                                        error.getCause()));
			}
		});
	}

	/**
	 * Add server tag value.
	 *
	 * @param tagName  the tag name
	 * @param value    the value
	 * @param callback the callback
	 */
	public void addServerTagValue(final String tagName,
								  final String value,
								  final LanvazoCallback<Boolean> callback) {
		// Wraps the value in a one-element list, as the single-value delete does, and reuses the
		// multi-value request.
		List<String> values = new ArrayList<String>();
		values.add(value);
		addServerTagValues(tagName, values, callback);
	}

	/**
	 * Adds the server tag values.
	 *
	 * @param tagName  the tag name
	 * @param values   the values
	 * @param callback the callback
	 */
	public void addServerTagValues(final String tagName,
								   final List<String> values,
								   final LanvazoCallback<Boolean> callback) {

		LanvazoLogger.logMethodEnter(TAG, "addServerTagValues", tagName);

		RestClient.get().addTagValues(
				new AddTagValuesRequest(tagName, ConfigurationHelper.getUserData().getAlias(), values),
				new Callback<LanvazoResponse<Boolean>>() {

			@Override
			public void success(LanvazoResponse<Boolean> nbResponse, Response response) {
				LanvazoLogger.logMethodExit(TAG, "addServerTagValues");
				callback.onSuccess(nbResponse.getData());
			}

			@Override
			public void failure(RetrofitError error) {
				LanvazoLogger.logMethodError(TAG, "addServerTagValues", error.getMessage());
				callback.onFailure(new LanvazoException(error.getMessage(),
				                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
				                                        error.getCause()));
			}
		});
	}

	/**
	 * Get tags from local datastore
	 * @return list with local tags
	 */
	public List<LanvazoTag> getTags() {
		// Reads only the local database and makes no network call, so the result holds whatever
		// was last written to the tag table, for example by loadTagsFromServer.
		NPTagDao tagDao = DatabaseHelper.getTagDao();

		List<NPTag> dbTags = tagDao.loadAll();

		List<LanvazoTag> tags = new ArrayList<LanvazoTag>();

		// Each row keeps only its id, name, value type and multiplicity. The stored type and dates
		// are not copied, and an empty table gives an empty list.
		for (NPTag npTag : dbTags) {
			tags.add(new LanvazoTag(npTag.getId(),
			                        npTag.getName(),
			                        npTag.getValueType(),
			                        npTag.getMultiplicity()));
		}

		return tags;
	}

	/**
	 * Returns the server values of a tag
	 *
	 * @param tagName  the tag name
	 * @param callback the callback
	 */
	public void getServerTagValues(final String tagName, final LanvazoCallback<List<String>> callback) {
		LanvazoLogger.logMethodEnter(TAG, "getServerTagValues");

		RestClient.get().getServerTagValues(
				new GetServerTagValuesRequest(tagName, ConfigurationHelper.getUserData().getAlias()),
				new Callback<LanvazoResponse<List<String>>>() {

			@Override
			public void success(LanvazoResponse<List<String>> nbResponse, Response response) {
				LanvazoLogger.logMethodExit(TAG, "getServerTagValues");
				callback.onSuccess(nbResponse.getData());
			}

			@Override
			public void failure(RetrofitError error) {
				LanvazoLogger.logMethodError(TAG, "getServerTagValues", error.getMessage());
				callback.onFailure(new LanvazoException(error.getMessage(),
				                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
				                                        error.getCause()));
			}
		});
	}

	/**
	 * Returns all tags with all of their values from server
	 *
	 * @param callback the callback
	 */
	public void getServerTagsAndValues(final LanvazoCallback<List<CompleteTagBean>> callback) {
		LanvazoLogger.logMethodEnter(TAG, "getServerTagsAndValues");

		// This uses the same RestClient method name as getServerTagValues, but Java picks the
		// overload from the GetServerTagsAndValuesRequest argument type. The request carries only
		// the alias, so every tag comes back with its values.
		RestClient.get().getServerTagValues(
				new GetServerTagsAndValuesRequest(ConfigurationHelper.getUserData().getAlias()),
				new Callback<LanvazoResponse<List<CompleteTagBean>>>() {

			@Override
			public void success(LanvazoResponse<List<CompleteTagBean>> nbResponse, Response response) {
				LanvazoLogger.logMethodExit(TAG, "getServerTagsAndValues");
				callback.onSuccess(nbResponse.getData());
			}

			@Override
			public void failure(RetrofitError error) {
				LanvazoLogger.logMethodError(TAG, "getServerTagsAndValues", error.getMessage());
				callback.onFailure(new LanvazoException(error.getMessage(),
				                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
				                                        error.getCause()));
			}
		});
	}

	/**
	 * Loads and updates local tag list with tags from server.
	 * It doesn't load any tag values.
	 *
	 * @param callback the callback
	 */
	public void loadTagsFromServer(final LanvazoCallback<List<TagBean>> callback) {
		LanvazoLogger.logMethodEnter(TAG, "loadTagsFromServer");

		RestClient.get().getTagsForApp(new Callback<LanvazoResponse<List<TagBean>>>() {

			@Override
			public void success(LanvazoResponse<List<TagBean>> nbResponse, Response response) {
				LanvazoLogger.logMethodExit(TAG, "loadTagsFromServer");

				// All database work happens inside the success callback, after the exit log. A
				// sync that fails on the network leaves local tags untouched.
				NPTagDao tagDao = DatabaseHelper.getTagDao();
				NPTagValueDao tagValueDao = DatabaseHelper.getTagValueDao();

				List<NPTag> localTags = tagDao.loadAll();
				List<Long> markedForDeletion = new ArrayList<Long>();

				// Finds local tags that are missing from the server response. For each local tag
				// the whole server list is scanned, so the cost grows as local count times server
				// count.
				for (NPTag npTag : localTags) {

					boolean found = false;

					for (TagBean tagBean : nbResponse.getData()) {
						// Long.equals matches only another Long, so the server id is converted to
						// a Long before it is compared with the local NPTag id.
						if (Long.valueOf(tagBean.getIdAppTag().intValue()).equals(npTag.getId())) {
							found = true;
							break;
						}
					}

					if (!found) {
						markedForDeletion.add(npTag.getId());
					}
				}

				//Removes local tag values of the tags marked for deletion
				for (Long id : markedForDeletion) {
					// Values are removed before their tags, and a delete is issued only when the
					// query found any rows. Each marked tag's values are deleted in their own
					// transaction, and then all marked tags are deleted in one keyed transaction.
					List<NPTagValue> tagValues = tagValueDao.queryBuilder()
							.where(NPTagValueDao.Properties.IdTag.eq(id))
							.list();
					if (tagValues.size() > 0) {
						tagValueDao.deleteInTx(tagValues);
					}
				}

				//Remove tags marked for deletion locally
				tagDao.deleteByKeyInTx(markedForDeletion);

				//Adds new tags or updates locally existing tags
				for (TagBean tagBean : nbResponse.getData()) {
					// Example: the local table holds tags 1 and 2 and the server returns 1 and 3.
					// Tag 2 and its values were already deleted above. Tag 1 is loaded and every
					// field is overwritten, and tag 3 is created with the server id.
					// insertOrReplace then writes both.
					NPTag tag = tagDao.load((long) tagBean.getIdAppTag().intValue());

					if (tag == null) {
						tag = new NPTag(Long.valueOf(tagBean.getIdAppTag().intValue()));
					}

					tag.setMultiplicity(tagBean.getMultiplicity());
					tag.setName(tagBean.getName());
					tag.setType(tagBean.getType());
					tag.setValueType(tagBean.getValueType());
					tag.setLastUpdate(tagBean.getLastUpdatedDate());
					tag.setCreationDate(tagBean.getCreationDate());
					tagDao.insertOrReplace(tag);
				}

				// The caller receives the server's TagBean list as it was returned, not the stored
				// NPTag rows. This happens only after all deletes and writes have finished.
				callback.onSuccess(nbResponse.getData());
			}

			@Override
			public void failure(RetrofitError error) {
				LanvazoLogger.logMethodError(TAG, "loadTagsFromServer", error.getMessage());
				callback.onFailure(new LanvazoException(error.getMessage(),
				                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
				                                        error.getCause()));
			}
		});
	}

	/**
	 * Tag types
	 */
	public enum TagType {
		MOBILE,
		SERVER
	}
}
