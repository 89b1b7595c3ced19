// Stand-in for the storage library's OnGetStringFromUrlListener: the answer of ManagerStorage.getStringFromUrl.
package lib.managerstorage

interface OnGetStringFromUrlListener {
    fun OnSuccessListener(response: String)
    fun OnFailListener()
}
