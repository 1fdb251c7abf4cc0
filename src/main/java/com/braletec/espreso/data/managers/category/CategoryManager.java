/*
 * Declares lookups over categories and their subcategories: the full list, either one found by id,
 * and a subcategory's parent category.
 */
package com.braletec.espreso.data.managers.category;

import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.Subcategory;

import java.util.List;

public interface CategoryManager {
  List<Category> getCategories();
  Category getCategoryById(long id);
  Category getParentCategory(Subcategory category);
  Subcategory getSubcategoryById(long id);
}
