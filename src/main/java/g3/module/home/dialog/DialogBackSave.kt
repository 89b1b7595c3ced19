package g3.module.home.dialog

/**
 * SaveActivity only declares a field of this type.
 */
class DialogBackSave
