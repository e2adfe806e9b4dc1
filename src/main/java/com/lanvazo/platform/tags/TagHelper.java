/*
 * Copies a list of tag beans into the local tag table, updating the row with the same id if one is
 * found and creating a new entity otherwise.
 */
package com.lanvazo.platform.tags;

import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.db.NPTag;
import com.lanvazo.platform.db.NPTagDao;

import de.greenrobot.dao.DaoException;

import es.welvavia.lanvazo.common.beans.tag.TagBean;

import java.util.List;

public final class TagHelper {

	public static void saveTags(final List<TagBean> tags) {

		for(final TagBean tagBean : tags) {
			NPTag tag;
			try {
				// uniqueOrThrow raises DaoException when no row has this id, and control then
				// moves to the catch branch.
				tag = DatabaseHelper.getTagDao().queryBuilder().where(NPTagDao.Properties.Id.eq(tagBean
						.getIdAppTag().longValue())).uniqueOrThrow();
				tag.setName(tagBean.getName());
				tag.setType(tagBean.getType());
				tag.setValueType(tagBean.getValueType());
				tag.setMultiplicity(tagBean.getMultiplicity());
				tag.setCreationDate(tagBean.getCreationDate());
				tag.setLastUpdate(tagBean.getLastUpdatedDate());
			} catch (DaoException e) {
				tag = new NPTag(tagBean.getIdAppTag().longValue(), tagBean.getName(), tagBean.getType(),
						tagBean.getValueType(), tagBean.getMultiplicity(), tagBean.getCreationDate(),
						tagBean.getLastUpdatedDate());
			}
			// This runs on both branches, so an existing row is overwritten and a new row is
			// stored under the bean's id.
			DatabaseHelper.getTagDao().insertOrReplace(tag);
		}
	}
}
