/*
 * Declares the media layer's player factory: a private constructor, a static instance slot reached
 * through getInstance, getPlayer mapping an int windowID to a Player, getMaxWindowCount, and
 * openPIP and closePIP for placing a child Player over a parent inside a Rectangle. Its other
 * state is two public TvPlayer fields and an int native context, next to private native_-prefixed
 * helpers whose parameters mirror the public calls.
 */
package com.alrato.media;

import java.awt.Rectangle;

import org.davic.net.dvb.DvbLocator;
import org.ixnelix.media.Player;

import unnamed.TvPlayer;

public class PlayerFactory
{
    private static final String TAG = "PlayerFactory"; 
    /**
     * Static slot for the shared instance; because the constructor is private, only code inside
     * this class can create what goes here.
     */
    private static PlayerFactory playerfactory ; 
    /**
     * Private, so no other class can create a PlayerFactory directly.
     */
    private PlayerFactory()
    {
        throw new Error("Unresolved compilation problems: \n\tThe import com.jiuzhou cannot be resolved\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n");
    }
    
    public static PlayerFactory getInstance()
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    public int getMaxWindowCount()
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    public Player getPlayer(int windowID)
    {
        throw new Error("Unresolved compilation problems: \n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n");
    }
    
    /**
     * Takes both players plus the outer boundary and returns a DvbLocator rather than a status
     * flag, while closePIP needs only the child.
     */
    public DvbLocator openPIP( Player parent,  Player child, Rectangle outBoundary)
    {
        throw new Error("Unresolved compilation problems: \n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n");
    }
    
    public boolean closePIP(Player child)
    {
        throw new Error("Unresolved compilation problem: \n\tTvPlayer cannot be resolved to a type\n");
    }
    
    /**
     * Public and mutable, so any caller can read or replace these two player references directly.
     */
    public TvPlayer player0; 
    
    public TvPlayer player1; 
    
    private final static void native_init()
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    private final void native_setup(Object weak_thiz)
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    /**
     * Takes the parent as an int ID and the x, y and w values as separate ints, where openPIP
     * takes Player objects and a Rectangle.
     */
    private final static Object native_openPIP(int parentID, int x, int y, int w)
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    private final static boolean native_closePIP()
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    private final static int native_getMaxWindowCount()
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    private final static void native_freePlayer(int n4ID)
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    private int mNativeContext; 
}
