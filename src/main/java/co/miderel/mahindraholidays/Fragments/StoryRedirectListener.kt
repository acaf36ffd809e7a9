/*
 * Callback for handing on a story link, redirect type and title.
 */
package co.miderel.mahindraholidays.Fragments

interface StoryRedirectListener {
    fun openStory(storySSORedirectionURL: String, redirectType:String, storyTitle:String)
}
