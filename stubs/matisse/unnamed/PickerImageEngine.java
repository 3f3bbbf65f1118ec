/*
 * Stand-in for the Glide image engine of the Matisse picker (served by no registry here), under
 * the name the app calls it by.
 */
package unnamed;

/**
 * Thumbnail loader handed to the picker. The stand-in picker opens the system's own picker,
 * which draws its thumbnails itself, so the engine only marks the choice.
 */
public class PickerImageEngine {
}
