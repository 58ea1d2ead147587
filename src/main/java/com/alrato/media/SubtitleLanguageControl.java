/*
 * Adds boolean open and close calls to the LanguageControl contract.
 */
package com.alrato.media;

import org.ixnelix.media.LanguageControl;

public interface SubtitleLanguageControl extends LanguageControl
{
    public boolean open(); 
    
    public boolean close(); 
}
