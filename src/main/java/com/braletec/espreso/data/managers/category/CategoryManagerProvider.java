/*
 * Answers category lookups by scanning the category list held by the setup manager on every call;
 * nothing is cached here. Searches are linear and return the first match by id. They yield null
 * when the list is missing or nothing matches.
 */
package com.braletec.espreso.data.managers.category;

import com.braletec.espreso.data.managers.setup.SetupManager;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.Subcategory;

import java.util.List;

public class CategoryManagerProvider implements CategoryManager {

  public SetupManager setupManager;

  public CategoryManagerProvider(SetupManager setupManager) {
    this.setupManager = setupManager;
  }

  @Override
  public List<Category> getCategories() {
    return setupManager.getCategories();
  }

  @Override
  public Category getCategoryById(long id) {

    if (setupManager.getCategories() != null) {
      for (Category category : setupManager.getCategories()) {
        if (category.id == id) return category;
      }
    }

    return null;
  }

  /**
   * Matches by id rather than by object identity, so an equal copy of a subcategory still finds
   * its parent. Categories whose subcategory list is null are skipped.
   */
  @Override
  public Category getParentCategory(Subcategory subcategory) {

    if (setupManager.getCategories() != null) {
      for (Category category : setupManager.getCategories()) {
        if (category.subcategories != null) {
          for (Subcategory subCat : category.subcategories) {
            if (subCat.id == subcategory.id) return category;
          }
        }
      }
    }

    return null;
  }

  @Override
  public Subcategory getSubcategoryById(long id) {

    // Reads the list once into a local, then walks every category's subcategories and returns the
    // first one whose id matches.
    List<Category> categories = setupManager.getCategories();
    if (categories != null) {
      for (Category category : categories) {
        if (category.subcategories != null) {
          for (Subcategory subCat : category.subcategories) {
            if (subCat.id == id) return subCat;
          }
        }
      }
    }

    return null;
  }

}
