/*
 * Holds the number, reason and score views of one deduction row so DeductItemAdapter2 can refill a
 * recycled row.
 */
package com.selronex.jxzpt;

import android.widget.TextView;

class DeductItemViewHolder2 {
         TextView noView;
         TextView reasonView;
         TextView scoreView;
         final DeductItemAdapter2 adapter;

         DeductItemViewHolder2(DeductItemAdapter2 adapter) {
           this.adapter = adapter;
         }
     }
