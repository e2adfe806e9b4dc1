/*
 * Mirrors the current city's categories from the REST API into Realm and reads them back as
 * Category DTOs. downloadAllCategories filters by CityManager's current city id, replaces the
 * whole CategoryDB table, then notifies the optional listener. Lookups by id, by exact name, and
 * of the full list each open and close the default Realm on every call.
 */
package com.peldedor.manager;

import android.support.annotation.Nullable;

import com.peldedor.model.db.CategoryDB;
import com.peldedor.model.dto.Category;
import com.peldedor.model.mapper.CategoryMapper;
import com.peldedor.rest.ApiFilter;
import com.peldedor.rest.ApiService;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoryManager {
    public static void downloadAllCategories(@Nullable final DownloadCategoriesResult downloadCategoriesResult) {
        ApiService.getPlainClient().getCategoriesByCity(ApiFilter.buildFilterForCity(CityManager.getActualCityId()), new Callback<List<Category>>() {
            @Override
            public void success(List<Category> categoryList, Response response) {
                // Saving comes before the listener call, so getAllCategories inside
                // onDownloadSuccess returns the fresh list.
                saveOrUpdateCategories(categoryList);

                if (downloadCategoriesResult != null) {
                    downloadCategoriesResult.onDownloadSuccess();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (downloadCategoriesResult != null) {
                    downloadCategoriesResult.onDownloadError(retrofitError.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Upserts a single category and leaves the others in place, unlike saveOrUpdateCategories,
     * which clears the table first.
     */
    private static void saveOrUpdateCategory(Category category) {

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(CategoryMapper.categoryDtoToDb(category));
        realm.commitTransaction();
        realm.close();
    }

    private static void saveOrUpdateCategories(List<Category> categoryList){
        // Clearing first drops categories missing from the response, and an empty response leaves
        // the table empty.
        removeAllCategories();

        Realm realm = Realm.getDefaultInstance();
        final List<CategoryDB> categoryDBList = new ArrayList<>();
        for (Category c : categoryList) {
            categoryDBList.add(CategoryMapper.categoryDtoToDb(c));
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(categoryDBList);
        realm.commitTransaction();
        realm.close();
    }

    public static Category getCategoryById(int idCategory) {
        Realm realm = Realm.getDefaultInstance();
        CategoryDB category = realm.where(CategoryDB.class).equalTo("idCategory", idCategory).findFirst();
        Category result = CategoryMapper.categoryDBoToDto(category);
        realm.close();
        return result;
    }

    /**
     * The name must match exactly; 0 when no category has it.
     */
    public static int getIdCategoryByName(String category) {
        Realm realm = Realm.getDefaultInstance();
        CategoryDB categoryDB = realm.where(CategoryDB.class).equalTo("name", category).findFirst();
        // The id is read while the Realm is still open, because the managed object cannot be used
        // after close.
        int idCategory = (categoryDB != null) ? categoryDB.getIdCategory() : 0;
        realm.close();
        return idCategory;
    }

    public static List<Category> getAllCategories() {
        Realm realm = Realm.getDefaultInstance();
        // Each row is mapped to a DTO before close, so the returned list stays usable afterwards.
        // Its order is whatever findAll yields, since no sort is applied.
        List<CategoryDB> categoryDBList = realm.where(CategoryDB.class).findAll();
        List<Category> categories = new ArrayList<>();
        for (CategoryDB e : categoryDBList) {
            categories.add(CategoryMapper.categoryDBoToDto(e));
        }
        realm.close();
        return categories;
    }

    public static void removeAllCategories(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // clear() deletes the matched rows, which Realm allows only inside the write transaction
        // opened above.
        realm.where(CategoryDB.class).findAll().clear();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Listener for downloadAllCategories. Both methods run after the request completes, and
     * success comes only after the table has been replaced.
     */
    public interface DownloadCategoriesResult {
        void onDownloadSuccess();
        void onDownloadError(String errorMessage);
    }
}
